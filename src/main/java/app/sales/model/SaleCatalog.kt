package app.sales.model

import json.JsonFieldName

class SaleCatalog {
    @JsonFieldName("reg")
    var regularCount: Int = 0 // regular items count

    @JsonFieldName("rg")
    var rareCount: Int = 0 // rare items count

    @JsonFieldName("rd")
    var rareTotal: Int = 0 // rare items total

    @JsonFieldName("gold")
    var goldCount: Int = 0 // gold items count

    @JsonFieldName("gg")
    var goldRareCount: Int = 0 // gg items count

    @JsonFieldName("gd")
    var goldTotal: Int = 0 // gold items total

    @JsonFieldName("items")
    var items: List<SaleItem> = emptyList()

    @JsonFieldName("type")
    var type: Int = -1

    /**
     * Only regular and gold counts are summed; the rare counts and totals are not added in, e.g.
     * 10 regular and 4 gold give 14.
     */
    val totalCount: Int
        get() = regularCount + goldCount
}
