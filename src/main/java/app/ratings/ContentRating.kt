package app.ratings

import kd.b_2

class ContentRating {
    /**
     * Defaults to 20 until deserialization supplies "minAge", so an entry without that field
     * reports 20.
     */
    @b_2("minAge")
    private var minAge = 20

    @b_2("description")
    private var description = ""

    @b_2("icon")
    private var icon = ""

    @b_2("name")
    private var name = ""

    @b_2("ratingId")
    private var ratingId = ""

    @b_2("ratingSystem")
    private var ratingSystem = ""

    /**
     * Leaves out name, minAge and ratingSystem, so two ratings that differ only in those print the
     * same.
     */
    override fun toString(): String {
        return "ContentRating(ratingId='$ratingId', icon='$icon', description='$description')"
    }

    fun getIcon(): String {
        return icon
    }

    fun getMinAge(): Int {
        return minAge
    }

    /**
     * An empty name falls back to ratingId, so a rating with no name still shows a label.
     */
    fun getDisplayName(): String {
        return when {
            name.isEmpty() -> ratingId
            else -> name
        }
    }

    fun getRatingId(): String {
        return ratingId
    }
}
