/*
 * Holds one page of catalog products deserialized by Gson, with a flag for further pages and a
 * total count.
 */
package app.store.catalog

import com.google.gson.annotations.SerializedName

class XoneProducts {

    @SerializedName("HasMorePages")
    private var hasMorePages: Boolean = false

    @SerializedName("Products")
    private var xoneProducts: List<XoneProductDetails> = listOf()

    @SerializedName("TotalResultCount")
    private var totalResultCount = -1

    fun getProducts(): List<XoneProductDetails> {
        return xoneProducts
    }

    override fun toString(): String {
        return "XoneProducts(count=${xoneProducts.size}, totalCount=${getTotalCount()}, hasMorePages=$hasMorePages, xoneProducts=$xoneProducts)"
    }

    /**
     * -1 means TotalResultCount was absent, so the count falls back to the products on this page,
     * e.g. 3 loaded and no total gives 3.
     */
    fun getTotalCount(): Int {
        return if (totalResultCount == -1) xoneProducts.size else totalResultCount
    }

}
