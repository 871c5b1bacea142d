/*
 * Holds one content rating as Gson reads it, with getters over private fields.
 */
package app.ratings

import com.google.gson.annotations.SerializedName

class ContentRating {
    /**
     * Gson builds this class through its no-argument constructor, so a key missing from the JSON
     * keeps the initial value given here.
     */
    @SerializedName("minAge")
    private var minAge = 20

    @SerializedName("description")
    private var description = ""

    @SerializedName("icon")
    private var icon = ""

    @SerializedName("name")
    private var name = ""

    @SerializedName("ratingId")
    private var ratingId = ""

    @SerializedName("ratingSystem")
    private var ratingSystem = ""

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
     * An empty name, whether sent empty or never sent, shows ratingId instead.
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
