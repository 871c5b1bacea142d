package app.currency

import json.JsonFieldName

class CurrencyInfo {
    @JsonFieldName("symbol")
    var symbol: String? = null

    @JsonFieldName("symbol_native")
    var symbolNative: String? = null

    @JsonFieldName("code")
    var code: String? = null

    /**
     * Falls back to 2 when the field is absent; only the deserializer is expected to set it.
     */
    @JsonFieldName("decimal_digits")
    var decimalDigits: Int = 2
        private set
}
