/*
 * Holds rates keyed by currency, plus their update time, as filled by Gson; getRate returns null
 * for a currency that is absent.
 */
package app.currency

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class RateTable {
    @SerializedName("updateTime")
    private var updateTime = DateTime()

    @SerializedName("rates")
    private var rates = HashMap<String, CurrencyRate>()

    fun getUpdateTime(): DateTime {
        return updateTime
    }

    fun getRate(currency: String) : CurrencyRate? {
        return rates[currency]
    }
}
