/*
 * Describes one store product as Gson reads it from JSON: text fields, price details, media links,
 * rating, release date, categories and flags, plus nullable consoles, prepaid services and price
 * history. firstCategory derives a single category string, and toString prints every field.
 */
package app.store

import com.google.gson.annotations.SerializedName

data class StoreItem(
    @SerializedName("title") val title: String,
    @SerializedName("priceDetails") val priceDetails: PriceDetails,
    @SerializedName("productId") val productId: String,
    @SerializedName("description") val description: String,
    @SerializedName("url") var url: String,
    @SerializedName("coverBox") val coverBox: String,
    @SerializedName("coverPoster") val coverPoster: String,
    @SerializedName("screenShots") val screenShots: List<String>,
    @SerializedName("videos") val videos: List<Video>,
    @SerializedName("dlc") val dlc: Boolean,
    @SerializedName("rating") val rating: UserRating,
    @SerializedName("developer") val developer: String,
    @SerializedName("publisher") val publisher: String,
    @SerializedName("minUserAge") val minUserAge: Int,
    @SerializedName("releaseDate") val releaseDate: org.joda.time.DateTime,
    @SerializedName("contentRating") val contentRating: app.ratings.ContentRating?,
    @SerializedName("categories") val categories: List<String>,
    @SerializedName("hasAddons") val hasAddons: Boolean,
    @SerializedName("bundledItems") val bundledItems: List<String>,
    @SerializedName("gamepass") val inGamePass: Boolean = false,
    @SerializedName("consoles") val consoles: List<store.common.model.Console>?,
    @SerializedName(
        value = "prepaidServices",
        alternate = ["includedIn"]
    ) val prepaidServices: List<store.common.model.PrepaidService>?,
    @SerializedName("priceHistory") val priceHistory: app.pricing.PriceHistory? = null,
) {

    // Returns the first category, or an empty string when the list is empty; for example
    // ["Action", "RPG"] gives "Action" and [] gives "".
    val firstCategory: String
        get() = categories.getOrNull(0).orEmpty()

    override fun toString(): String {
        return "Item(title=$title, priceDetails=$priceDetails, productId=$productId, " +
                "description=$description, url=$url, coverBox=$coverBox, " +
                "coverPoster=$coverPoster, screenShots=$screenShots, videos=$videos, dlc=$dlc, " +
                "rating=$rating, developer=$developer, publisher=$publisher, minUserAge=$minUserAge, " +
                "releaseDate=$releaseDate, contentRating=$contentRating, categories=$categories, " +
                "hasAddons=$hasAddons, bundledItems=$bundledItems, inGamePass=$inGamePass, " +
                "consoles=$consoles, prepaidServices=$prepaidServices, priceHistory=$priceHistory)"
    }

}
