/*
 * Gson model pairing a rating value with its count.
 */
package app.store

import com.google.gson.annotations.SerializedName

data class UserRating(
        @field:SerializedName("rating") val rating: Float,
        @field:SerializedName("count") val count: Int
)
