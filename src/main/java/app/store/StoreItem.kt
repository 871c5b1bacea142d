package app.store

import app.json.JsonFieldName

/**
 * One store product as sent by the API; field names in JSON come from the annotations, not the
 * property names.
 */
data class StoreItem(
    @JsonFieldName("title") val title: String,
    @JsonFieldName("priceDetails") val priceDetails: PriceDetails,
    @JsonFieldName("productId") val productId: String,
    @JsonFieldName("description") val description: String,
    @JsonFieldName("url") var url: String,
    @JsonFieldName("coverBox") val coverBox: String,
    @JsonFieldName("coverPoster") val coverPoster: String,
    @JsonFieldName("screenShots") val screenShots: List<String>,
    @JsonFieldName("videos") val videos: List<Video>,
    @JsonFieldName("dlc") val dlc: Boolean,
    @JsonFieldName("rating") val rating: UserRating,
    @JsonFieldName("developer") val developer: String,
    @JsonFieldName("publisher") val publisher: String,
    @JsonFieldName("minUserAge") val minUserAge: Int,
    @JsonFieldName("releaseDate") val releaseDate: org.joda.time.DateTime,
    @JsonFieldName("contentRating") val contentRating: app.ratings.ContentRating?,
    @JsonFieldName("categories") val categories: List<String>,
    @JsonFieldName("hasAddons") val hasAddons: Boolean,
    @JsonFieldName("bundledItems") val bundledItems: List<String>,
    @JsonFieldName("gamepass") val inGamePass: Boolean = false,
    @JsonFieldName("consoles") val consoles: List<store.common.model.Console>?,
    @JsonFieldName(
        value = "prepaidServices",
        alternate = ["includedIn"]
    ) val prepaidServices: List<store.common.model.PrepaidService>?,
    @JsonFieldName("priceHistory") val priceHistory: app.pricing.PriceHistory? = null,
) {

    // First category, or an empty string when categories is empty, so callers never get null.
    val firstCategory: String
        get() = categories.getOrNull(0).orEmpty()

    // Lists every field under the label "Item"; inGamePass is printed by its property name, not
    // its JSON key "gamepass".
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
