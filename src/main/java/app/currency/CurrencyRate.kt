/*
 * Holds one exchange rate that Gson fills from the JSON keys base, target, rate and name, and
 * exposes only the rate and the base currency.
 */
package app.currency

import com.google.gson.annotations.SerializedName

data class CurrencyRate(
    @SerializedName("base")
    private val baseCurrency: String,

    @SerializedName("target")
    private val targetCurrency: String,

    @SerializedName("rate")
    private val rate: Float,

    @SerializedName("name")
    private val name: String
) {
    fun getRate(): Float {
        return rate
    }

    fun getBaseCurrency(): String {
        return baseCurrency;
    }

    /**
     * This is the only place in the class where targetCurrency and name are read.
     */
    override fun toString(): String {
        return "Rate(baseCurrency=$baseCurrency, targetCurrency=$targetCurrency, rate=$rate, name=$name)"
    }
}
