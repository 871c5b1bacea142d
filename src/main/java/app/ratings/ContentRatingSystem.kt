package app.ratings

import kd.b_2

/**
 * Ratings are keyed by their id, so a duplicate id in the input keeps only one entry.
 */
class ContentRatingSystem(val system: String) {
    @b_2("ratings")
    private val ratings = mutableMapOf<String, ContentRating>()

    @b_2("availableDescriptors")
    private val availableDescriptors = mutableSetOf<String>()

    /**
     * Returns null for an unknown id, and callers have to handle that.
     */
    fun getRating(ratingId: String): ContentRating? {
        return ratings[ratingId]
    }

    override fun toString(): String {
        return  "ContentRatingSystem(system='$system', " +
                "availableRatingsMap=$ratings)"
    }
}
