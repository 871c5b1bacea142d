package app.currency2

import app.json.JsonFieldName

/**
 * The JSON fields "base", "target", "rate" and "name" map onto these private properties.
 */
data class CurrencyRate(
    @JsonFieldName("base")
    private val baseCurrency: String,

    @JsonFieldName("target")
    private val targetCurrency: String,

    @JsonFieldName("rate")
    private val rate: Float,

    @JsonFieldName("name")
    private val name: String
) {
    fun getRate(): Float {
        return rate
    }

    fun getBaseCurrency(): String {
        return baseCurrency;
    }

    /**
     * Written out by hand, but it gives the same text as the generated data class toString.
     */
    override fun toString(): String {
        return "Rate(baseCurrency=$baseCurrency, targetCurrency=$targetCurrency, rate=$rate, name=$name)"
    }
}
