package app.store

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Plain holder for a rating value and its count.
 */
data class UserRating(
        @field:JsonFieldName("rating") val rating: Float,
        @field:JsonFieldName("count") val count: Int
)
