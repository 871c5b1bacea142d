package app.store

import app.json.JsonFieldName

/**
 * One selectable filter, identified by id and shown by name.
 */
data class Filter(
        @JsonFieldName("id") val id: String,
        @JsonFieldName("name") val name: String
)
