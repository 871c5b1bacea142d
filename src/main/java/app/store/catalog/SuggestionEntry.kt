/*
 * Groups the suggested products of one product family, as deserialized by Gson; products default
 * to an empty list when the JSON omits them.
 */
package app.store.catalog

import com.google.gson.annotations.SerializedName

class SuggestionEntry {

    @SerializedName("ProductFamilyName")
    private var productFamilyName: String = ""

    @SerializedName("Products")
    private var products: List<SuggestedProduct> = listOf()

    fun getProducts(): List<SuggestedProduct> {
        return products
    }

    override fun toString(): String {
        return "SuggestionEntry(productFamilyName='$productFamilyName', products=$products)"
    }

}
