// Part of the stand-in deals server: the deal list's filter string as the app builds it,
//   <kind>[|sort=<field>:<asc|desc>][|genres=<category>][|price-range=<from>-<to>][|content-rating=<id>]
// with kind "games" or "dlc" and either price bound blank when unset.
package standin

import com.google.gson.JsonObject

class DealFilter(
    val kind: String,
    val sort: String?,
    val genre: String?,
    val priceFrom: Float?,
    val priceTo: Float?,
    val contentRating: String?
) {
    fun matchesKind(item: JsonObject) = when (kind) {
        "dlc" -> item.get("dlc").asBoolean
        "games" -> !item.get("dlc").asBoolean
        else -> true
    }

    fun matches(item: JsonObject): Boolean {
        val price = item.getAsJsonObject("priceDetails").get("price").asFloat
        return (genre == null || item.getAsJsonArray("categories").any { it.asString.equals(genre, ignoreCase = true) }) &&
            (priceFrom == null || price >= priceFrom) && (priceTo == null || price <= priceTo) &&
            (contentRating == null || item.getAsJsonObject("contentRating")?.get("ratingId")?.asString == contentRating)
    }

    /** The default order is the biggest discount first; a discount is sorted by its size (it is given negative). */
    fun comparator(): Comparator<JsonObject> {
        val field = sort?.substringBefore(':')
        val base: Comparator<JsonObject> = when (field) {
            "price" -> compareBy { it.price("price") }
            "title" -> compareBy { it.get("title").asString.lowercase() }
            "end" -> compareBy { it.getAsJsonObject("priceDetails").get("priceEndDate").asString }
            "discount" -> compareBy { Math.abs(it.price("discountPercentage")) }
            "rating" -> compareBy { it.getAsJsonObject("rating").get("rating").asFloat }
            "release" -> compareBy { it.get("releaseDate").asString }
            else -> compareByDescending { Math.abs(it.price("discountPercentage")) }
        }
        return if (field != null && sort.endsWith(":desc")) base.reversed() else base
    }

    private fun JsonObject.price(name: String) = getAsJsonObject("priceDetails").get(name).asFloat

    companion object {
        fun parse(filter: String?): DealFilter {
            val parts = filter.orEmpty().split('|')
            val values = parts.drop(1).associate { it.substringBefore('=') to it.substringAfter('=', "") }
            val range = values["price-range"]
            return DealFilter(
                parts[0],
                values["sort"]?.takeIf { it.isNotEmpty() },
                values["genres"]?.takeIf { it.isNotEmpty() },
                range?.substringBefore('-')?.toFloatOrNull(),
                range?.substringAfter('-', "")?.toFloatOrNull(),
                values["content-rating"]?.takeIf { it.isNotEmpty() }
            )
        }
    }
}
