package app.store

import json.JsonFieldName

/**
 * Plain holder for a rating value and its count.
 */
data class UserRating(
        @field:JsonFieldName("rating") val rating: Float,
        @field:JsonFieldName("count") val count: Int
)
