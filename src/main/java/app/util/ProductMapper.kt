/*
 * Converts a list of catalog product results into StoreItem models and also holds a few unrelated
 * static helpers. buildProducts makes one pass per result: it picks a content rating for the
 * region, resolves a price through a fallback chain, gathers images and videos from every
 * localized property, and derives rating counts, genres, consoles and subscriptions before
 * building the StoreItem. The helpers build a US-locale date format, replace an equal span on a
 * SpannableStringBuilder, test a byte's range, compute a frame length from the companion's lookup
 * tables, compare for equality and step a counter that wraps. Everything lives in the companion
 * object and is exposed as Java statics.
 */
package app.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned


import app.store.PriceDetails
import app.store.StoreItem
import app.store.UserRating
import app.store.Video

import app.ratings.ContentRating
import app.ratings.ContentRatingSystem

import java.text.SimpleDateFormat
import java.util.Locale

import store.common.model.Console
import store.common.model.Store
import store.common.model.PrepaidService

import app.store.catalog.XoneProductDetails

import app.store.SubscriptionRepository
import app.store.SubscriptionTypeResolver
import app.store.ConsoleResolver

class ProductMapper {
    companion object {
        @JvmField
        var cachedContext: Context? = null

        @JvmField
        var isInstantAppCache: Boolean? = null

        @JvmField
        val audioBlockCounts = intArrayOf(1, 2, 3, 6)

        /**
         * Indexed by computeFrameLength's first argument; only indices 0 to 2 exist, which is why
         * that method rejects anything outside 0..2.
         */
        @JvmField
        val sampleRates = intArrayOf(48000, 44100, 32000)

        @JvmField
        val halfSampleRates = intArrayOf(24000, 22050, 16000)

        @JvmField
        val channelCounts = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)

        /**
         * Has 19 entries, the same count as frameSizes; computeFrameLength's check that the index
         * is below 19 keeps lookups in both arrays in range.
         */
        @JvmField
        val bitrates = intArrayOf(
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
        )

        @JvmField
        val frameSizes = intArrayOf(
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
        )

        @JvmField
        val firstInstance = ProductMapper()

        @JvmField
        val secondInstance = ProductMapper()

        @JvmField
        val thirdInstance = ProductMapper()

        @JvmField
        val fourthInstance = ProductMapper()

        @JvmStatic
        fun buildProducts(
            xoneProductResults: List<XoneProductDetails>,
            region: String,
            regionToContentMap: Map<String, String>,
            contentRatingSystemMap: Map<String, ContentRatingSystem?>,
            subscriptionType: Store,
            applySubscriptionFallback: Boolean
        ): ArrayList<StoreItem> {
            val products = ArrayList<StoreItem>()
            // A region missing from the map gives an empty system name, so the loop below usually
            // finds no match and the first content rating is kept.
            val ratingSystem = regionToContentMap[region] ?: ""
            for (result in xoneProductResults) {
                // The first market property must exist and have a non-null, non-empty rating list;
                // otherwise the `!!` or the `[0]` index throws and the whole build fails.
                val contentRatings = result.getMarketProperties()[0].contentRatings!!
                var regionRating = contentRatings[0]
                for (contentRating in contentRatings) {
                    if (contentRating.ratingSystem == ratingSystem) {
                        regionRating = contentRating
                        break
                    }
                }
                // If the chosen rating's system has no entry, or maps to null, rating stays null
                // in the StoreItem.
                val contentRatingSystem = contentRatingSystemMap[regionRating.ratingSystem]
                var rating: ContentRating? = null
                if (contentRatingSystem != null) {
                    rating = contentRatingSystem.getRating(regionRating.ratingId!!)
                }
                // Price fallback order: the requested subscription, then the default subscription,
                // then PriceDetails.empty(), so priceDetails is non-null after this block.
                var priceDetails = result.findPriceDetails(subscriptionType)
                if (priceDetails == null) {
                    priceDetails = result.findPriceDetails(SubscriptionRepository.defaultSubscription)
                    if (priceDetails == null) {
                        priceDetails = PriceDetails.empty()
                    }
                }
                // The gold-tier swap only runs when the flag is set and the request was for the
                // default subscription; any other subscription keeps the price chosen above.
                if (applySubscriptionFallback) {
                    // Prefer the gold tier price when it is discounted and the default price is not
                    if (subscriptionType == SubscriptionRepository.defaultSubscription) {
                        val goldPriceDetails = result.findPriceDetails(SubscriptionRepository.goldTier)
                        if (goldPriceDetails != null && goldPriceDetails.isDiscounted() && !priceDetails!!.isDiscounted()) {
                            priceDetails = goldPriceDetails
                        }
                    }
                }
                val title = result.getTitle()
                val id = result.getLowerCaseProductId()
                var synopsis = result.getLocalizedProperties()[0].description
                // Separators are turned into hyphens before invalid characters are stripped, so
                // the two replacements must keep this order. The title is lowercased with the
                // device's default locale.
                val slug = "https://www.microsoft.com/$region/store/p/" +
                    SlugRegex.invalidCharacters.replace(
                        SlugRegex.separators.replace(title.lowercase(Locale.getDefault()), "-"), ""
                    ) + "/" + id
                // Images come from every localized property, not just the first. The first BoxArt
                // or Poster found wins and is prefixed with "https:". An empty string means no
                // image of that purpose exists.
                val coverArt = result.getLocalizedProperties().flatMap { it.images }
                    .firstOrNull { it.purpose == "BoxArt" }
                    ?.let { "https:" + it.getUri() } ?: ""
                val poster = result.getLocalizedProperties().flatMap { it.images }
                    .firstOrNull { it.purpose == "Poster" }
                    ?.let { "https:" + it.getUri() } ?: ""
                // distinct() drops repeated screenshot links and keeps the first-seen order.
                val screenshots = result.getLocalizedProperties().flatMap { it.images }
                    .filter { it.purpose == "Screenshot" }
                    .map { "https:" + it.getUri() }
                    .distinct()
                val videoList: MutableList<XoneProductDetails.Video> = ArrayList()
                for (localizedProperty in result.getLocalizedProperties()) {
                    val localizedVideos = localizedProperty.getVideos()
                    if (localizedVideos != null) {
                        for (video in localizedVideos) {
                            // The video objects are changed in place, so the source result also
                            // ends up with https links. A video with a null uri throws here.
                            video.uri = video.uri!!.replace("http://", "https://")
                            videoList.add(video)
                        }
                    }
                }
                // Deduplication runs after the http-to-https rewrite, so an http and an https copy
                // of the same link collapse into one entry. The preview image and purpose must be
                // non-null.
                val videos = videoList.distinctBy { it.uri }
                    .mapTo(ArrayList<Video>()) { Video(it.uri!!, "https:" + it.previewImage!!.getUri(), it.videoPurpose!!) }

                val isAddon = result.hasAddOnParent()
                val xboxRatingDetails = result.getMarketProperties()[0].usageData!!
                // A value of -1 stays when no "AllTime" entry exists. With several such entries
                // the last one wins, because the loop does not break.
                var averageRating = -1f
                var ratingCount = -1
                for (xoneRatingDetails in xboxRatingDetails) {
                    if (xoneRatingDetails.aggregateTimeSpan == "AllTime") {
                        averageRating = xoneRatingDetails.getAverageRating()
                        ratingCount = xoneRatingDetails.getRatingCount()
                    }
                }

                val developer = result.getLocalizedProperties()[0].developer
                val publisher = result.getLocalizedProperties()[0].publisher
                val minUserAge = result.getMarketProperties()[0].getMinimumUserAge()
                val releaseDate = result.getMarketProperties()[0].originalReleaseDate!!

                var mainCategory = result.getProperties().category!!

                // With no category list, the main category becomes the only genre. Example: main
                // "Action" with categories ["Shooter"] gives ["Action", "Shooter"] after the check
                // below.
                var genreList = result.getProperties().getCategories() ?: listOf(mainCategory)

                // The main category always comes first
                if (genreList.isEmpty() || genreList[0] != mainCategory) {
                    genreList = mutableListOf(mainCategory) + genreList
                }
                val hasExtras = result.getProperties().hasAddOns()

                val bundledIds = result.getProperties().getBundledSkus().mapTo(ArrayList<String>()) { it.bigId!! }

                val inGamePass = result.hasGamePass()

                // Consoles are only resolved for items without an add-on parent, so add-ons always
                // get an empty list.
                val consoles: MutableList<Console> = ArrayList()
                if (!result.hasAddOnParent()) {
                    // A failing lookup is logged and stops the loop. Consoles added before the
                    // failure stay, and a non-empty list then skips the platform fallback below.
                    try {
                        for (consoleId in result.getProperties().getXboxConsoleGenCompatible()) {
                            consoles.add(ConsoleResolver.ConsoleLookup.findConsoleById(consoleId))
                        }
                    } catch (ex: Exception) {
                        println("No device specs in item: " + result.getLowerCaseProductId() + " (" + (if (result.hasAddOnParent()) "dlc" else "game") + "), " + result.getTitle())
                    }

                    if (consoles.isEmpty()) {
                        // The fallback needs some availability whose actions include "Purchase"
                        // and whose allowed platforms name "Windows.Xbox". If one exists, both
                        // console generations are assumed.
                        val purchasableOnXbox = result.displaySkuAvailabilities.any { sku ->
                            sku.availabilities.any { availability ->
                                availability.getActions().contains("Purchase") && availability.conditions.clientConditions!!.allowedPlatforms!!.any { device -> device.platformName == "Windows.Xbox" }
                            }
                        }

                        if (purchasableOnXbox) {
                            consoles.add(ConsoleResolver.xboxOne)
                            consoles.add(ConsoleResolver.xboxSeriesXS)
                        }
                    }
                }

                // Stays null for add-ons. A game with no matching subscription gets an empty list
                // instead, so callers can tell the two cases apart.
                var supportedSubscriptions: MutableList<PrepaidService>? = null
                if (!result.hasAddOnParent()) {
                    supportedSubscriptions = ArrayList()
                    if (result.hasGamePass()) supportedSubscriptions.add(SubscriptionTypeResolver.gamePass)

                    val rawEligibilityProperties =
                        result.getLocalizedProperties()[0].getEligibilityProperties()
                    // Eligibility holds if any affirmation matches the fixed product id (compared
                    // in upper case) or any remediation description mentions "ea play" (compared
                    // in lower case). Missing eligibility properties count as not eligible.
                    val isEaEligible = rawEligibilityProperties?.let {
                        it.getAffirmations().any {
                            it.getAffirmationProductId().uppercase(Locale.getDefault()) == "CFQ7TTC0K5DH" } ||
                        it.getRemediations().any {
                            it.getDescription().lowercase(Locale.getDefault()).contains("ea play")
                        }
                    } ?: false

                    if (isEaEligible) {
                        supportedSubscriptions.add(SubscriptionTypeResolver.eaPlay)
                        supportedSubscriptions.add(SubscriptionTypeResolver.gamePassUltimate)
                    }
                }
                // Exactly one StoreItem is added per input result, so the output keeps the input
                // order and size.
                products.add(
                    StoreItem(
                        title,
                        priceDetails,
                        id,
                        synopsis,
                        slug,
                        coverArt,
                        poster,
                        screenshots,
                        videos,
                        isAddon,
                        UserRating(averageRating, ratingCount),
                        developer,
                        publisher,
                        minUserAge,
                        releaseDate,
                        rating,
                        genreList,
                        hasExtras,
                        bundledIds,
                        inGamePass,
                        consoles,
                        supportedSubscriptions
                    )
                )
            }
            return products
        }

        @JvmStatic
        fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            // Each style 0 to 3 picks a pattern; any other value throws. Example: (2, 3) gives
            // "MMM d, yyyy h:mm a".
            val datePattern: String
            when (dateStyle) {
                0 -> datePattern = "EEEE, MMMM d, yyyy"
                1 -> datePattern = "MMMM d, yyyy"
                2 -> datePattern = "MMM d, yyyy"
                3 -> datePattern = "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: " + dateStyle)
            }
            val timePattern: String = when (timeStyle) {
                // Time styles 0 and 1 give the same pattern, which includes the zone.
                0, 1 -> "h:mm:ss a z"
                2 -> "h:mm:ss a"
                3 -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: " + timeStyle)
            }
            // The locale is fixed to Locale.US, so month and day names stay English whatever the
            // device locale.
            return SimpleDateFormat("$datePattern $timePattern", Locale.US)
        }

        // Replaces an identical span that was set with the same flags before adding the new one
        @JvmStatic
        fun applySpan(spannableStringBuilder: SpannableStringBuilder, obj: Any?, start: Int, end: Int) {
            // Only spans of the same class as obj, with exactly the same range and flags, are
            // replaced. Other overlapping spans stay. obj must not be null.
            val spans = spannableStringBuilder.getSpans(start, end, obj!!.javaClass)
            var length = spans.size
            var index = 0
            while (index < length) {
                val span = spans[index]
                if (spannableStringBuilder.getSpanStart(span) == start && spannableStringBuilder.getSpanEnd(
                        span
                    ) == end && spannableStringBuilder.getSpanFlags(span) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    spannableStringBuilder.removeSpan(span)
                }
                index++
            }
            spannableStringBuilder.setSpan(obj, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean {
            // Returns true for any byte whose signed value is -64 or above. Only the signed range
            // -128 to -65 (unsigned 0x80 to 0xBF) gives false.
            return b > -65
        }

        @JvmStatic
        fun computeFrameLength(
            i: Int,
            channelConfig: Int
        ): Int {
            // Any argument out of range gives -1: an index outside 0..2, a negative config, or a
            // config of 38 or more.
            if (i >= 0 && i < 3 && channelConfig >= 0) {
                // The config's low bit is a padding flag and the rest is a table index. Example:
                // config 5 gives index 2 and padding 1.
                val bitrateIndex = channelConfig shr 1
                if (bitrateIndex < 19) {
                    val sampleRate = sampleRates[i]
                    // A sample rate of 44100 uses the frame-size table plus padding. Example: i=1,
                    // config 5 gives 2 * (104 + 1) = 210.
                    if (sampleRate == 44100) {
                        val padding = channelConfig and 1
                        return 2 * (frameSizes[bitrateIndex] + padding)
                    }
                    val bitrate = bitrates[bitrateIndex]
                    // Other rates scale the bitrate and ignore the padding bit. Example: i=0,
                    // config 4 gives 48 * 4 = 192, and i=2, config 0 gives 32 * 6 = 192.
                    return if (sampleRate == 32000) bitrate * 6 else bitrate * 4
                }
            }
            return -1
        }

        @JvmStatic
        fun objectsEqual(obj: Any?, other: String?): Boolean {
            // The identity check makes two nulls equal. Otherwise obj's own equals decides, and a
            // null obj with a non-null other gives false.
            return obj === other || (obj != null && obj.equals(other))
        }

        @JvmStatic
        fun plusOne(i: Int): Int {
            // Values 0 to 6 step up by one. Every other value, including 7 and any negative, wraps
            // to 0.
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 0
            }
        }
    }
}
