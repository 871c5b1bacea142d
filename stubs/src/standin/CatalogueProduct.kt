// Part of the stand-in server: one data-file product in the store catalogue's product shape, priced
// for one region (the regular price, and the Gold price behind a remediation where there is one).
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Builds one catalogue product as JSON from a data-file product object and a one-region price
 * object. of copies the product's fields into the LocalizedProperties, MarketProperties,
 * Properties and DisplaySkuAvailabilities sections, and calls availability for the regular price
 * and again for the Gold price when there is one. array wraps single objects, since most sections
 * are one-element arrays. Nothing is kept between calls, and a missing or mistyped required field
 * throws instead of being skipped.
 */
object CatalogueProduct {
    private const val GOLD = "CFQ7TTC0K5DJ"

    fun of(product: JsonObject, price: JsonObject): JsonObject {
        val id = product.get("productId").asString
        // The rating must contain a colon: "ESRB:T" gives the system "ESRB", and the whole string
        // goes on as RatingId. Without a colon the destructuring has no second element and throws.
        val (system, _) = product.get("contentRating").asString.split(":")
        return JsonObject().apply {
            addProperty("ProductId", id)
            add("LocalizedProperties", array(JsonObject().apply {
                addProperty("DeveloperName", product.get("developer").asString)
                addProperty("PublisherName", product.get("publisher").asString)
                addProperty("ProductTitle", product.get("title").asString)
                addProperty("ProductDescription", product.get("description").asString)
                addProperty("ShortDescription", product.get("description").asString)
                add("Images", JsonArray().apply {
                    // Three fixed images per product, with paths built from the lower-cased id: id
                    // 9ABC gives images/9abc/box.png, poster.png and shot1.png.
                    listOf("BoxArt" to "box", "Poster" to "poster", "Screenshot" to "shot1").forEach { (purpose, name) ->
                        add(JsonObject().apply {
                            addProperty("ImagePurpose", purpose)
                            addProperty("Uri", "//127.0.0.1/images/${id.lowercase()}/$name.png")
                        })
                    }
                })
                add("Videos", JsonArray())
                add("EligibilityProperties", JsonObject().apply {
                    add("Affirmations", JsonArray().apply {
                        // The affirmation is added only when prepaidServices holds exactly that
                        // string. A product without the array throws here.
                        if (product.getAsJsonArray("prepaidServices").any { it.asString == "Game Pass" }) add(JsonObject().apply {
                            addProperty("Description", "Included with Xbox Game Pass")
                            addProperty("AffirmationProductId", "CFQ7TTC0K6L8")
                        })
                    })
                    add("Remediations", JsonArray())
                })
            }))
            add("MarketProperties", array(JsonObject().apply {
                add("RelatedProducts", JsonArray().apply {
                    // An add-on gets one addOnParent relation to the literal id PARENT; any other
                    // product gets an empty list.
                    if (product.get("dlc").asBoolean) add(JsonObject().apply {
                        addProperty("RelatedProductId", "PARENT")
                        addProperty("RelationshipType", "addOnParent")
                    })
                })
                addProperty("MinimumUserAge", product.get("minUserAge").asInt)
                addProperty("OriginalReleaseDate", product.get("releaseDate").asString)
                add("UsageData", array(JsonObject().apply {
                    addProperty("AggregateTimeSpan", "AllTime")
                    addProperty("AverageRating", product.get("rating").asFloat)
                    addProperty("RatingCount", product.get("ratingCount").asInt)
                }))
                add("ContentRatings", array(JsonObject().apply {
                    addProperty("RatingSystem", system)
                    addProperty("RatingId", product.get("contentRating").asString)
                    add("RatingDescriptors", JsonArray())
                }))
            }))
            add("Properties", JsonObject().apply {
                // An empty categories array throws here. The input's own arrays are added, not
                // copies, so changing the output's Categories or XboxConsoleGenCompatible changes
                // the product object too.
                addProperty("Category", product.getAsJsonArray("categories")[0].asString)
                add("Categories", product.getAsJsonArray("categories"))
                addProperty("HasAddOns", false)
                add("BundledSkus", JsonArray())
                add("XboxConsoleGenCompatible", product.getAsJsonArray("consoles"))
            })
            add("DisplaySkuAvailabilities", array(JsonObject().apply {
                add("Availabilities", JsonArray().apply {
                    add(availability(price, price.get("price").asFloat, null))
                    // A price without a gold key gives one availability. An explicit JSON null is
                    // a JsonNull, not a Kotlin null, so asFloat throws on it.
                    price.get("gold")?.let { add(availability(price, it.asFloat, GOLD)) }
                })
            }))
        }
    }

    /**
     * ListPrice is the price given, while MSRP is always regular. For example, price 59.99,
     * regular 69.99 and gold 49.99 give list prices 59.99 and 49.99, both with MSRP 69.99. Only
     * the second has RemediationRequired true and a remediation whose BigId is GOLD.
     */
    private fun availability(price: JsonObject, listPrice: Float, remediation: String?) = JsonObject().apply {
        add("Actions", JsonArray().apply { add("Details"); add("Purchase") })
        addProperty("RemediationRequired", remediation != null)
        add("Remediations", JsonArray().apply {
            remediation?.let { add(JsonObject().apply { addProperty("RemediationId", "r"); addProperty("Type", "Standard"); addProperty("BigId", it) }) }
        })
        add("OrderManagementData", JsonObject().apply {
            add("Price", JsonObject().apply {
                addProperty("CurrencyCode", price.get("currency").asString)
                addProperty("ListPrice", listPrice)
                addProperty("MSRP", price.get("regular").asFloat)
            })
        })
        add("Conditions", JsonObject().apply {
            // The dates are copied as strings and never checked.
            addProperty("StartDate", price.get("start").asString)
            addProperty("EndDate", price.get("end").asString)
            add("ClientConditions", JsonObject().apply {
                add("AllowedPlatforms", array(JsonObject().apply { addProperty("PlatformName", "Windows.Xbox") }))
            })
        })
    }

    private fun array(vararg items: JsonObject) = JsonArray().apply { items.forEach { add(it) } }
}
