/*
 * Top-level suggestion result deserialized by Gson, holding a reported result count and a list of
 * family entries that getAllProducts flattens.
 */
package app.store.catalog

import com.google.gson.annotations.SerializedName

class SuggestionResponse {

    @SerializedName("TotalResultCount")
    private var resultCount: Int = 0

    @SerializedName("Results")
    private var suggestionEntries: List<SuggestionEntry> = listOf()

    /**
     * Builds a new list on each call, appending each entry's products in order; no entries yields
     * an empty list.
     */
    fun getAllProducts(): ArrayList<SuggestedProduct> {
        val products = ArrayList<SuggestedProduct>()
        for (entry in suggestionEntries) {
            products.addAll(entry.getProducts())
        }
        return products
    }

    fun getSuggestionEntries(): List<SuggestionEntry> {
        return suggestionEntries
    }

    override fun toString(): String {
        return "SuggestionResponse(suggestionEntries=$suggestionEntries, resultCount=$resultCount)"
    }

}
