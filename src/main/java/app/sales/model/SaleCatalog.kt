package app.sales.model

import com.google.gson.annotations.SerializedName

class SaleCatalog {
    @SerializedName("reg")
    var regularCount: Int = 0 // regular items count

    @SerializedName("rg")
    var rareCount: Int = 0 // rare items count

    @SerializedName("rd")
    var rareTotal: Int = 0 // rare items total

    @SerializedName("gold")
    var goldCount: Int = 0 // gold items count

    @SerializedName("gg")
    var goldRareCount: Int = 0 // gg items count

    @SerializedName("gd")
    var goldTotal: Int = 0 // gold items total

    @SerializedName("items")
    var items: List<SaleItem> = emptyList()

    @SerializedName("type")
    var type: Int = -1

    /**
     * Only regular and gold counts are summed; the rare counts and totals are not added in, e.g.
     * 10 regular and 4 gold give 14.
     */
    val totalCount: Int
        get() = regularCount + goldCount
}
