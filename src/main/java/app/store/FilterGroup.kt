/*
 * Holds the current filter id and the available filters from JSON; both are private to this class.
 */
package app.store

import com.google.gson.annotations.SerializedName

class FilterGroup(
        @SerializedName("currentFilterId") private val currentFilterId: String,
        @SerializedName("availableFilters") private var availableFilters: List<Filter>
)
