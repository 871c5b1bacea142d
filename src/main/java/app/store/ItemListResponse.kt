/*
 * Describes one store item-list response as Gson reads it from JSON: paging counts, optional
 * timestamps, an optional filter group and error, the mutable item list, several counter maps, the
 * price range and an optional continuation token. toString prints each field by name.
 */
package app.store

import app.counters.Counter
import com.google.gson.annotations.SerializedName
import app.pricerange.PriceRange
import org.joda.time.DateTime

data class ItemListResponse(
    @SerializedName("startIndex") var startIndex: Int,
    @SerializedName("totalItems") var totalItems: Int,
    @SerializedName("returnedItems") var returnedItems: Int,
    @SerializedName("timestamp") var timestamp: DateTime?,
    @SerializedName("filters") val filters: FilterGroup?,
    @SerializedName("error") val error: ApiError?,
    @SerializedName("items") var items: MutableList<StoreItem>,
    @SerializedName("checked") var checked: DateTime? = null,
    @SerializedName("counters") val counters: Map<String, Counter>,
    @SerializedName("consoleCounters") val consoleCounters: Map<String, Int>,
    @SerializedName("priceRange") val priceRange: PriceRange,
    @SerializedName("contentRatingsCounter") val contentRatingCounter: Map<String, Int>,
    @SerializedName("continuation") val continuationToken: String?
) {

    companion object {}

    override fun toString(): String {
        return "ItemListResponse(startIndex=$startIndex, totalItems=$totalItems, " +
                "returnedItems=$returnedItems, timestamp=$timestamp, filters=$filters, " +
                "error=$error, items=$items, checked=$checked, counters=$counters, " +
                "consolesCounters=$consoleCounters, priceRange=$priceRange, contentRatingCounter=$contentRatingCounter, continuationToken=$continuationToken)"
    }

}
