package app.store

import app.json.JsonFieldName

/**
 * Filter choices from a response; both fields are private, so only serialization reads them.
 */
class FilterGroup(
        @JsonFieldName("currentFilterId") private val currentFilterId: String,
        @JsonFieldName("availableFilters") private var availableFilters: List<Filter>
)
