/*
 * Models one catalog product as deserialized by Gson from JSON whose keys are named in each
 * @SerializedName, with nested classes mirroring the JSON nesting. Many fields are lateinit, so
 * reading one the JSON omitted throws UninitializedPropertyAccessException, while fields with
 * initializers keep that value when the key is missing. Query helpers read the first
 * LocalizedProperties and MarketProperties entries for the title, add-on-parent and game pass
 * checks. Pricing flows from findPriceDetails, which walks DisplaySkuAvailabilities down to a
 * matching SkuAvailability and hands it to buildPriceDetails to produce a PriceDetails for a given
 * Store.
 */
package app.store.catalog

import app.store.PriceDetails
import app.store.SubscriptionRepository
import com.google.gson.annotations.SerializedName
import store.common.model.Store
import java.util.Locale

class XoneProductDetails {

    @SerializedName("ProductId")
    private var productId: String = ""

    /**
     * Read only through index 0 by getTitle and hasGamePass.
     */
    @SerializedName("LocalizedProperties")
    private lateinit var localizedProperties: List<LocalizedProperties>

    @SerializedName("MarketProperties")
    private lateinit var marketProperties: List<MarketProperties>

    /**
     * Public so callers can read it; findPriceDetails iterates it and throws if it was never set.
     */
    @SerializedName("DisplaySkuAvailabilities")
    lateinit var displaySkuAvailabilities: List<DisplaySkuAvailability>

    @SerializedName("Properties")
    private lateinit var properties: Properties

    @SerializedName("LastModifiedDate")
    var lastModifiedDate: org.joda.time.DateTime? = null

    /**
     * Takes the ProductTitle of the first localized entry; throws if the list is empty or was
     * never set.
     */
    fun getTitle(): String {
        return getLocalizedProperties()[0].title
    }

    /**
     * True if any related product of the first market entry has type "addOnParent". Any exception,
     * such as an empty list or an unset lateinit field, yields false instead of propagating.
     */
    fun hasAddOnParent(): Boolean {
        return try {
            getMarketProperties()[0].relatedProducts.any { it.type == "addOnParent" }
        } catch(e: Exception) {

            false
        }
    }

    /**
     * Picks the price for the gold tier first, then for the default subscription, and falls back
     * to PriceDetails.empty() when neither store matches; getTitle may still throw if localized
     * properties are missing.
     */
    override fun toString(): String {
        val priceDetails = findPriceDetails(SubscriptionRepository.goldTier)
                ?: findPriceDetails(SubscriptionRepository.defaultSubscription) ?: PriceDetails.empty()
        return "XoneProductDetails(title='${getTitle()}', productId='${getLowerCaseProductId()}', priceDetails='$priceDetails'"
    }

    fun getProperties(): Properties {
        return properties
    }

    /**
     * Lowercases with the device's default locale, so the result follows that locale's case rules.
     */
    fun getLowerCaseProductId(): String {
        return productId.lowercase(Locale.getDefault())
    }

    fun getLocalizedProperties(): List<LocalizedProperties> {
        return localizedProperties
    }

    fun getMarketProperties(): List<MarketProperties> {
        return marketProperties
    }

    /**
     * Scans the affirmations of the first localized entry for a description containing "game pass"
     * after lowercasing, so any capitalization matches; no eligibility properties means false.
     */
    fun hasGamePass(): Boolean {
        val affirmationProperties = getLocalizedProperties()[0].getEligibilityProperties() ?: return false
        for (affirmation in affirmationProperties.getAffirmations()) {
            val description = affirmation.getDescription()?.lowercase(Locale.getDefault())
            if (description != null && description.contains("game pass")) {
                return true
            }
        }
        return false
    }

    companion object {

        /**
         * Copies list price, MSRP and currency from the order data and the start and end dates
         * from the conditions; throws if any of these lateinit values was not deserialized.
         */
        internal fun buildPriceDetails(skuAvailability: SkuAvailability, store: Store): PriceDetails {
            return PriceDetails(store,
                    skuAvailability.orderManagementData.price.getListPrice(),
                    skuAvailability.orderManagementData.price.getMsrp(),
                    skuAvailability.orderManagementData.price.currencyCode,
                    skuAvailability.conditions.startDate,
                    skuAvailability.conditions.endDate
            )
        }
    }

    /**
     * Scans display SKUs and their availabilities in JSON order and returns the first one offering
     * the "Purchase" action that fits the store, or null if none does. For example, with
     * availability A (Purchase, no remediation) and B (Purchase, remediation with BigId X), the
     * default subscription gets A, a store whose storeId is X gets B, and any other store gets
     * null.
     */
    fun findPriceDetails(store: Store): PriceDetails? {
        for (displaySku in displaySkuAvailabilities) {
            for (availability in displaySku.availabilities) {
                if (availability.getActions().contains("Purchase")) {
                    // The default subscription only takes availabilities that need no remediation.
                    if (store == SubscriptionRepository.defaultSubscription) {
                        if (!availability.isRemediationRequired()) {
                            return buildPriceDetails(availability, store)
                        }
                    } else {
                        // Every other store needs an availability requiring remediation, with a
                        // remediation whose BigId equals its storeId.
                        if (availability.isRemediationRequired() && availability.getRemediations().isNotEmpty()) {
                            for (remediation in availability.getRemediations()) {
                                if (remediation.getBigId() == store.storeId) {
                                    return buildPriceDetails(availability, store)
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Product-level properties; categories and category stay null when absent, while the list and
     * flag fields fall back to empty or false.
     */
    class Properties {

        @SerializedName("Category")
        var category: String? = null

        @SerializedName("Categories")
        private var categories: List<String>? = null

        @SerializedName("HasAddOns")
        private var hasAddOns: Boolean = false

        @SerializedName("BundledSkus")
        private var bundledSkus: List<BundledSku> = listOf()

        @SerializedName("XboxConsoleGenCompatible")
        private var xboxConsoleGenCompatible: List<String> = listOf()

        fun getCategories(): List<String>? {
            return categories
        }

        fun getBundledSkus(): List<BundledSku> {
            return bundledSkus
        }

        fun hasAddOns(): Boolean {
            return hasAddOns
        }

        fun getXboxConsoleGenCompatible(): List<String> {
            return xboxConsoleGenCompatible
        }

    }

    /**
     * Groups the availabilities that findPriceDetails scans for one display SKU.
     */
    class DisplaySkuAvailability {

        @SerializedName("Availabilities")
        lateinit var availabilities: List<SkuAvailability>

    }

    /**
     * One offer: its actions decide whether it can be purchased, and its price and dates feed
     * buildPriceDetails.
     */
    class SkuAvailability {
        @SerializedName("Actions")
        private var actions: List<String> = listOf()

        @SerializedName("OrderManagementData")
        lateinit var orderManagementData: OrderManagementData

        @SerializedName("Conditions")
        lateinit var conditions: Conditions

        @SerializedName("Properties")
        private var properties: ProductProperties? = null

        /**
         * When true, findPriceDetails matches this availability only for non-default stores,
         * through its remediations.
         */
        @SerializedName("RemediationRequired")
        private var remediationRequired: Boolean = false

        @SerializedName("Remediations")
        private var remediations: List<SkuRemediation> = listOf()

        fun getRemediations(): List<SkuRemediation> {
            return remediations
        }

        fun isRemediationRequired(): Boolean {
            return remediationRequired
        }

        fun getActions(): List<String> {
            return actions
        }
    }

    class SkuRemediation {

        @SerializedName("RemediationId")
        private var remediationId: String = ""

        @SerializedName("Type")
        private var type: String = ""

        /**
         * Compared with Store.storeId to pick the availability for a non-default store.
         */
        @SerializedName("BigId")
        private var bigId: String = ""

        fun getBigId(): String {
            return bigId
        }

    }

    class ProductProperties {

        @SerializedName("OriginalReleaseDate")
        var originalReleaseDate: org.joda.time.DateTime? = null

        @SerializedName("MerchandisingTags")
        private var merchandisingTags: List<String> = listOf()

    }

    /**
     * StartDate and EndDate are copied into PriceDetails and must be present for buildPriceDetails
     * to succeed.
     */
    class Conditions {

        @SerializedName("ClientConditions")
        var clientConditions: ClientConditions? = null

        @SerializedName("StartDate")
        lateinit var startDate: org.joda.time.DateTime

        @SerializedName("EndDate")
        lateinit var endDate: org.joda.time.DateTime

    }

    class ClientConditions {

        @SerializedName("AllowedPlatforms")
        var allowedPlatforms: List<Platform>? = null

    }

    class Platform {

        @SerializedName("PlatformName")
        var platformName: String? = null

    }

    class OrderManagementData {

        @SerializedName("Price")
        lateinit var price: Price

    }

    /**
     * Numeric prices default to 0 when the JSON omits them, so a missing price reads as 0 rather
     * than as absent.
     */
    class Price {

        @SerializedName("CurrencyCode")
        lateinit var currencyCode: String

        @SerializedName("ListPrice")
        private var listPrice: Float = 0f

        @SerializedName("WholesalePrice")
        private var wholeSalesPrice: Float = 0f

        @SerializedName("IsPIRequired")
        private var piRequred: Boolean = false

        @SerializedName("MSRP")
        private var mspr: Float = 0f

        fun getListPrice(): Float {
            return listPrice
        }

        fun getMsrp(): Float {
            return mspr
        }

        /**
         * Reads currencyCode, so it throws if that key was missing.
         */
        override fun toString(): String {
            return "Price(currencyCode='$currencyCode', listPrice=$listPrice, wholeSalesPrice=$wholeSalesPrice, piRequred=$piRequred, mspr=$mspr)"
        }

    }

    /**
     * Only the first entry of the product's list is read, by hasAddOnParent.
     */
    class MarketProperties {

        @SerializedName("RelatedProducts")
        lateinit var relatedProducts: List<RelatedProduct>

        /**
         * -1 marks that the JSON gave no minimum age.
         */
        @SerializedName("MinimumUserAge")
        private var minimumUserAge: Int = -1

        @SerializedName("OriginalReleaseDate")
        var originalReleaseDate: org.joda.time.DateTime? = null

        @SerializedName("UsageData")
        var usageData: List<UsageData>? = null

        @SerializedName("ContentRatings")
        var contentRatings: List<ContentRating>? = null

        fun getMinimumUserAge(): Int {
            return minimumUserAge
        }

    }

    /**
     * -1 in averageRating or ratingCount marks a value the JSON did not supply.
     */
    class UsageData {

        @SerializedName("AggregateTimeSpan")
        var aggregateTimeSpan: String? = null

        @SerializedName("AverageRating")
        private var averageRating: Float = -1f

        @SerializedName("RatingCount")
        private var ratingCount: Int = -1

        fun getAverageRating(): Float {
            return averageRating
        }

        fun getRatingCount(): Int {
            return ratingCount
        }

    }

    class ContentRating {

        @SerializedName("RatingSystem")
        var ratingSystem: String? = null

        @SerializedName("RatingId")
        var ratingId: String? = null

        @SerializedName("RatingDescriptors")
        var ratingDescriptors: List<String>? = null

    }

    class RelatedProduct {

        @SerializedName("RelatedProductId")
        var relatedProductId: String? = null

        /**
         * hasAddOnParent compares this with "addOnParent".
         */
        @SerializedName("RelationshipType")
        lateinit var type: String

    }

    class BundledSku {

        @SerializedName("BigId")
        var bigId: String? = null

    }

    /**
     * Texts and media for one locale; the product reads only the first entry, for its title and
     * eligibility.
     */
    class LocalizedProperties {

        fun getVideos(): List<Video> {
            return videos
        }

        @SerializedName("DeveloperName")
        lateinit var developer: String

        @SerializedName("PublisherName")
        lateinit var publisher: String

        @SerializedName("Images")
        lateinit var images: List<Image>

        @SerializedName("Videos")
        private var videos: List<Video> = listOf()

        @SerializedName("ProductDescription")
        lateinit var description: String

        @SerializedName("ProductTitle")
        lateinit var title: String

        @SerializedName("ShortDescription")
        lateinit var shortDescription: String

        @SerializedName("EligibilityProperties")
        private var eligibilityProperties: EligibilityProperties? = null

        fun getEligibilityProperties(): EligibilityProperties? {
            return eligibilityProperties
        }

        /**
         * Touches several lateinit fields, so it throws unless all of them were deserialized.
         */
        override fun toString(): String {
            return "LocalizedProperties(title='$title', developer='$developer', publisher='$publisher', images=$images, description='$description', shortDescription='$shortDescription')"
        }

    }

    /**
     * Holds the affirmations that hasGamePass scans; remediations default to an empty list.
     */
    class EligibilityProperties {

        @SerializedName("Affirmations")
        private var affirmations: List<Affirmation> = listOf()

        @SerializedName("Remediations")
        private var remediations: List<EligibilityRemediation> = listOf()

        fun getAffirmations(): List<Affirmation> {
            return affirmations
        }

        fun getRemediations(): List<EligibilityRemediation> {
            return remediations
        }

        class EligibilityRemediation {

            @SerializedName("RemediationId")
            private var remediationId: String = ""

            @SerializedName("Description")
            private var description: String = ""

            fun getDescription(): String {
                return description
            }

        }
    }

    /**
     * Its description is what hasGamePass searches; both fields default to empty strings.
     */
    class Affirmation {

        @SerializedName("Description")
        private var description: String = ""

        @SerializedName("AffirmationProductId")
        private var affirmationProductId: String = ""

        fun getAffirmationProductId(): String {
            return affirmationProductId
        }

        fun getDescription(): String {
            return description
        }

    }

    class Video {

        @SerializedName("VideoPurpose")
        var videoPurpose: String? = null

        @SerializedName("Uri")
        var uri: String? = null

        @SerializedName("PreviewImage")
        var previewImage: Image? = null

    }

    /**
     * The uri is private and lateinit, so getUri and toString throw if the JSON lacked it.
     */
    class Image {

        @SerializedName("ImagePurpose")
        lateinit var purpose: String

        @SerializedName("Uri")
        private lateinit var uri: String

        fun getUri(): String {
            return uri
        }

        override fun toString(): String {
            return "Image(purpose='$purpose', uri='${getUri()}')"
        }

    }

}
