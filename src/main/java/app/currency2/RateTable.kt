package app.currency2

import app.json.JsonFieldName
import app.time.Timestamp

/**
 * Maps currency codes to rates, with the time they were updated. Both fields are filled from the
 * JSON names "updateTime" and "rates".
 */
class RateTable {
    @JsonFieldName("updateTime")
    private var updateTime = Timestamp()

    @JsonFieldName("rates")
    private var rates = HashMap<String, CurrencyRate>()

    fun getUpdateTime(): Timestamp {
        return updateTime
    }

    /**
     * Returns null when no rate is stored for the given currency.
     */
    fun getRate(currency: String) : CurrencyRate? {
        return rates[currency]
    }
}
