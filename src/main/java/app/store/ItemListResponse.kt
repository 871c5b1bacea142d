package app.store

import app.counters2.Counter
import app.json.JsonFieldName
import app.pricerange.PriceRange
import app.time.Timestamp

/**
 * One page of store items with paging, counters and filter data; error is set when the request
 * failed.
 */
data class ItemListResponse(
    @JsonFieldName("startIndex") var startIndex: Int,
    @JsonFieldName("totalItems") var totalItems: Int,
    @JsonFieldName("returnedItems") var returnedItems: Int,
    @JsonFieldName("timestamp") var timestamp: Timestamp?,
    @JsonFieldName("filters") val filters: FilterGroup?,
    @JsonFieldName("error") val error: ApiError?,
    @JsonFieldName("items") var items: MutableList<StoreItem>,
    @JsonFieldName("checked") var checked: Timestamp? = null,
    @JsonFieldName("counters") val counters: Map<String, Counter>,
    @JsonFieldName("consoleCounters") val consoleCounters: Map<String, Int>,
    @JsonFieldName("priceRange") val priceRange: PriceRange,
    @JsonFieldName("contentRatingsCounter") val contentRatingCounter: Map<String, Int>,
    @JsonFieldName("continuation") val continuationToken: String?
) {

    /**
     * Empty companion so extension functions can be attached to the type.
     */
    companion object {}

    /**
     * The label "consolesCounters" differs from the property name consoleCounters.
     */
    override fun toString(): String {
        return "ItemListResponse(startIndex=$startIndex, totalItems=$totalItems, " +
                "returnedItems=$returnedItems, timestamp=$timestamp, filters=$filters, " +
                "error=$error, items=$items, checked=$checked, counters=$counters, " +
                "consolesCounters=$consoleCounters, priceRange=$priceRange, contentRatingCounter=$contentRatingCounter, continuationToken=$continuationToken)"
    }

}
