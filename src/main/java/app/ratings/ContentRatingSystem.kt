/*
 * Gson-mapped rating system that keeps its ratings keyed by rating id, plus a set of descriptor
 * names.
 */
package app.ratings

import com.google.gson.annotations.SerializedName

class ContentRatingSystem(val system: String) {
    @SerializedName("ratings")
    private val ratings = mutableMapOf<String, ContentRating>()

    @SerializedName("availableDescriptors")
    private val availableDescriptors = mutableSetOf<String>()

    /**
     * An id absent from the map yields null.
     */
    fun getRating(ratingId: String): ContentRating? {
        return ratings[ratingId]
    }

    override fun toString(): String {
        return  "ContentRatingSystem(system='$system', " +
                "availableRatingsMap=$ratings)"
    }
}
