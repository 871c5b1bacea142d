/*
 * Holds one currency's fields as Gson reads them from JSON; decimalDigits stays 2 when the key is
 * absent.
 */
package app.currency

import com.google.gson.annotations.SerializedName

class CurrencyInfo {
    @SerializedName("symbol")
    var symbol: String? = null

    @SerializedName("symbol_native")
    var symbolNative: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("decimal_digits")
    var decimalDigits: Int = 2
        private set
}
