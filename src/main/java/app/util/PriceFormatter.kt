package app.util

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log

import com.google.android.gms.internal.ads.a82
import com.google.android.gms.internal.ads.b62
import com.google.android.gms.internal.ads.c32
import com.google.android.gms.internal.ads.h82
import com.google.android.gms.internal.ads.if2
import com.google.android.gms.internal.ads.j92
import com.google.android.gms.internal.ads.ko0
import com.google.android.gms.internal.ads.rf2
import com.google.android.gms.internal.ads.se2
import com.google.android.gms.internal.ads.t72
import com.google.android.gms.internal.ads.tc2
import com.google.android.gms.internal.ads.ul0
import com.google.android.gms.internal.ads.yl
import com.google.android.gms.internal.ads.z92
import com.google.android.gms.internal.measurement.ha_2

import dg.SlugRegex

import e7.f_2

import app.store.PriceDetails
import app.store.StoreItem
import app.store.UserRating
import app.store.Video

import app.ratings.ContentRating
import app.ratings.ContentRatingSystem

import installreferrer.u0_2

import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

import store.common.model.Console
import store.common.model.Store
import store.common.model.Subscription

import org.json.JSONArray
import org.json.JSONObject

import app.store.catalog.XoneProductDetails

import s8.h_2

import app.store2.SubscriptionRepository
import app.store2.SubscriptionType
import app.store2.XboxOne

import u7.r

class PriceFormatter : if2, qb.a_2, ko0, t72, a82, u0_2 {
    companion object {
        @JvmField
        var cachedContext: Context? = null

        @JvmField
        var isInstantAppCache: Boolean? = null

        @JvmField
        val audioBlockCounts = intArrayOf(1, 2, 3, 6)

        @JvmField
        val sampleRates = intArrayOf(48000, 44100, 32000)

        @JvmField
        val halfSampleRates = intArrayOf(24000, 22050, 16000)

        @JvmField
        val channelCounts = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)

        @JvmField
        val bitrates = intArrayOf(
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
        )

        @JvmField
        val frameSizes = intArrayOf(
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
        )

        @JvmField
        val firstInstance = PriceFormatter()

        @JvmField
        val secondInstance = PriceFormatter()

        @JvmField
        val thirdInstance = PriceFormatter()

        @JvmField
        val fourthInstance = PriceFormatter()

        @JvmStatic
        fun buildProducts(
            xoneProductResults: List<XoneProductDetails>,
            region: String,
            regionToContentMap: Map<String, String>,
            contentRatingSystemMap: Map<String, ContentRatingSystem?>,
            subscriptionType: Store,
            applySubscriptionFallback: Boolean
        ): ArrayList<StoreItem> {
            val files = ArrayList<StoreItem>()
            val ratingSystem = regionToContentMap[region] ?: ""
            for (result in xoneProductResults) {
                // Index 0 throws when marketProperties, contentRatings or localizedProperties is
                // empty, so each product needs at least one of each.
                val contentRatings = result.marketProperties[0].contentRatings
                // Falls back to the first rating when none uses the region's system, including a
                // region missing from the map, which yields "".
                var ratingId = contentRatings[0]
                for (contentRating in contentRatings) {
                    if (contentRating.ratingSystem == ratingSystem) {
                        ratingId = contentRating
                        break
                    }
                }
                val contentRatingSystem = contentRatingSystemMap[ratingId.ratingSystem]
                var rating: ContentRating? = null
                if (contentRatingSystem != null) {
                    rating = contentRatingSystem.getRating(ratingId.ratingId)
                }
                // Price lookup order: the requested store, then the default subscription, then
                // PriceDetails.empty.
                var priceDetails = result.findPriceDetails(subscriptionType)
                if (priceDetails == null) {
                    priceDetails = result.findPriceDetails(SubscriptionRepository.defaultSubscription)
                    if (priceDetails == null) {
                        priceDetails = PriceDetails.empty
                    }
                }
                if (applySubscriptionFallback) {
                    // Prefer the gold tier price when it is discounted and the default price is not
                    if (subscriptionType == SubscriptionRepository.defaultSubscription) {
                        val goldPriceDetails = result.findPriceDetails(SubscriptionRepository.goldTier)
                        if (goldPriceDetails != null && goldPriceDetails.isDiscounted && !priceDetails!!.isDiscounted) {
                            priceDetails = goldPriceDetails
                        }
                    }
                }
                val title = result.title
                val id = result.lowerCaseProductId
                var synopsis = result.localizedProperties[0].description
                // Separators become "-" before invalid characters are stripped. Reversing the
                // order would delete separators that are themselves invalid instead of hyphenating
                // them.
                val slug = "https://www.microsoft.com/$region/store/p/" +
                    SlugRegex.invalidCharacters.replace(
                        SlugRegex.separators.replace(title.lowercase(Locale.getDefault()), "-"), ""
                    ) + "/" + id
                // Prepending "https:" yields a valid link only for uris that start with "//".
                val coverArt = result.localizedProperties.flatMap { it.images }
                    .firstOrNull { it.purpose == "BoxArt" }
                    ?.let { "https:" + it.uri } ?: ""
                val poster = result.localizedProperties.flatMap { it.images }
                    .firstOrNull { it.purpose == "Poster" }
                    ?.let { "https:" + it.uri } ?: ""
                val screenshots = result.localizedProperties.flatMap { it.images }
                    .filter { it.purpose == "Screenshot" }
                    .map { "https:" + it.uri }
                    .distinct()
                val videoList: MutableList<XoneProductDetails.Video> = ArrayList()
                for (localizedProperty in result.localizedProperties) {
                    val localizedVideos = localizedProperty.videos
                    if (localizedVideos != null) {
                        for (video in localizedVideos) {
                            // Rewrites the uri on the source object itself, so the caller's result
                            // also changes. Done before distinctBy so that http and https copies
                            // of one video collapse.
                            video.uri = video.uri.replace("http://", "https://")
                            videoList.add(video)
                        }
                    }
                }
                val videos = videoList.distinctBy { it.uri }
                    .mapTo(ArrayList<Video>()) { Video(it.uri, "https:" + it.previewImage.uri, it.purpose) }

                val isAddon = result.hasAddOnParent()
                val xboxRatingDetails = result.marketProperties[0].usageData
                var ratingPercentage = -1f
                var ratingSum = -1
                // Both values stay -1 without an "AllTime" entry. If there are several, the last
                // one wins.
                for (xoneRatingDetails in xboxRatingDetails) {
                    if (xoneRatingDetails.aggregateTimeSpan == "AllTime") {
                        ratingPercentage = xoneRatingDetails.averageRating
                        ratingSum = xoneRatingDetails.ratingCount
                    }
                }

                val developer = result.localizedProperties[0].developer
                val publisher = result.localizedProperties[0].publisher
                val minUserAge = result.marketProperties[0].minimumUserAge
                val releaseDate = result.marketProperties[0].originalReleaseDate

                var genres = result.properties.category

                var genreList = result.properties.categories ?: listOf(genres)

                // The main category always comes first
                if (genreList.isEmpty() || genreList[0] != genres) {
                    genreList = mutableListOf(genres) + genreList
                }
                val hasExtras = result.properties.hasExtras

                val bundledIds = result.properties.bundledProducts.mapTo(ArrayList<String>()) { it.productId }

                val ggb = result.hasGamePass()

                val consoles: MutableList<Console?> = ArrayList()
                if (!result.hasAddOnParent()) {
                    try {
                        for (consoleId in result.properties.deviceIds) {
                            consoles.add(XboxOne.findById(consoleId))
                        }
                    } catch (ex: Exception) {
                        println("No device specs in item: " + result.lowerCaseProductId + " (" + (if (result.hasAddOnParent()) "dlc" else "game") + "), " + result.title)
                    }

                    if (consoles.isEmpty()) {
                        val platformName = result.displaySkuAvailabilities.any { sku ->
                            sku.availabilities.any { availability ->
                                availability.actions.contains("Purchase") && availability.conditions.clientConditions.allowedPlatforms.any { device -> device.platformName == "Windows.Xbox" }
                            }
                        }

                        // Any SKU purchasable on "Windows.Xbox" is assumed to run on both console
                        // generations.
                        if (platformName) {
                            consoles.add(XboxOne.xboxOne)
                            consoles.add(XboxOne.xboxSeriesXS)
                        }
                    }
                }

                // Null for add-ons and an empty list for games without subscriptions, so callers
                // can tell them apart.
                var supportedSubscriptions: MutableList<Subscription?>? = null
                if (!result.hasAddOnParent()) {
                    supportedSubscriptions = ArrayList()
                    if (result.hasGamePass()) supportedSubscriptions.add(SubscriptionType.gamepass)

                    val rawEligibilityProperties =
                        result.localizedProperties[0].eligibilityProperties
                    val isEaEligible = rawEligibilityProperties?.let {
                        it.affirmations.any {
                            it.affirmationProductId?.uppercase(Locale.getDefault()) == "CFQ7TTC0K5DH" } ||
                        it.remediations.any {
                            it.description.lowercase(Locale.getDefault()).contains("ea play")
                        }
                    } ?: false

                    // EA eligibility adds two entries, which may follow gamepass.
                    if (isEaEligible) {
                        supportedSubscriptions.add(SubscriptionType.eaplay)
                        supportedSubscriptions.add(SubscriptionType.gamepassultimate)
                    }
                }
                files.add(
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
                        UserRating(ratingPercentage, ratingSum),
                        developer,
                        publisher,
                        minUserAge,
                        releaseDate,
                        rating,
                        genreList,
                        hasExtras,
                        bundledIds,
                        ggb,
                        consoles,
                        supportedSubscriptions
                    )
                )
            }
            return files
        }

        @JvmStatic
        fun createDateFormat(i: Int, i2: Int): SimpleDateFormat {
            val str: String
            // Style 0..3 maps from longest to shortest. Time styles 0 and 1 share a pattern.
            // Locale.US keeps month and am/pm names independent of the device. Example: (1, 3)
            // gives "MMMM d, yyyy h:mm a".
            when (i) {
                0 -> str = "EEEE, MMMM d, yyyy"
                1 -> str = "MMMM d, yyyy"
                2 -> str = "MMM d, yyyy"
                3 -> str = "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: " + i)
            }
            val str4: String = when (i2) {
                0, 1 -> "h:mm:ss a z"
                2 -> "h:mm:ss a"
                3 -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: " + i2)
            }
            return SimpleDateFormat("$str $str4", Locale.US)
        }

        @JvmStatic
        fun hasAnyRegexMatch(jSONArray: JSONArray?, str: String?): Boolean {
            if (jSONArray != null && str != null) {
                for (i in 0 until jSONArray.length()) {
                    val string = jSONArray.optString(i)
                    try {
                        val z = r.d.c.a(yl.j9) as Boolean
                        // Flag 2 is Pattern.CASE_INSENSITIVE. lookingAt anchors only at the start
                        // of str, so a pattern matching a prefix is enough.
                        if ((if (z) Pattern.compile(string, 2) else Pattern.compile(string)).matcher(str).lookingAt()) return true
                    } catch (e: PatternSyntaxException) {
                        // A malformed pattern is logged and skipped, and the remaining patterns
                        // are still tried.
                        t7.r.A.g.f("RtbAdapterMap.hasAtleastOneRegexMatch", e)
                    }
                }
            }

            return false
        }

        // Replaces an identical span that was set with the same flags before adding the new one
        @JvmStatic
        fun applySpan(spannableStringBuilder: SpannableStringBuilder, obj: Any?, i2: Int, i3: Int) {
            // Only spans of the same class as obj, with exactly the same range and flag 33, are
            // replaced. Other overlapping spans stay. obj must not be null.
            val spans = spannableStringBuilder.getSpans(i2, i3, obj!!.javaClass)
            var length = spans.size
            var i4 = 0
            while (i4 < length) {
                val span = spans[i4]
                if (spannableStringBuilder.getSpanStart(span) == i2 && spannableStringBuilder.getSpanEnd(
                        span
                    ) == i3 && spannableStringBuilder.getSpanFlags(span) == 33
                ) {
                    spannableStringBuilder.removeSpan(span)
                }
                i4++
            }
            spannableStringBuilder.setSpan(obj, i2, i3, 33)
        }

        @JvmStatic
        @Synchronized
        fun checkInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            // The cached answer is tied to one application context by identity, so a different
            // context forces a fresh lookup.
            if (cachedContext == null || cachedContext !== applicationContext || isInstantAppCache == null) {
                var isInstantAppValue: Boolean? = null
                // Cleared first so that if the lookup throws, the next call retries rather than
                // reusing a stale answer.
                isInstantAppCache = isInstantAppValue
                val bool: Boolean? = if (h_2.a()) {
                    applicationContext.packageManager.isInstantApp
                } else {
                    try {
                        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        true
                    } catch (ignored: ClassNotFoundException) {
                        false
                    }
                }
                isInstantAppCache = bool
                cachedContext = applicationContext
            }

            return isInstantAppCache!!
        }

        // Decodes a three-byte UTF-8 sequence into a single char
        @JvmStatic
        @Throws(rf2::class)
        fun decodeThreeByteUtf8(b: Byte, b2: Byte, b3: Byte, cs: CharArray, i: Int) {
            // A lead byte of -32 (0xE0) needs a second byte of at least -96 (0xA0), which rules
            // out overlong forms. A lead byte of -19 (0xED) needs a second byte below -96, which
            // rules out surrogate code points.
            if (isNotTrailingByte(b2) || (b == (-32).toByte() && b2 < -96) || ((b == (-19).toByte() && b2 >= -96) || isNotTrailingByte(b3))) {
                throw rf2.b()
            }
            // Combines 4+6+6 payload bits. Example: bytes 0xE2, 0x82, 0xAC give (2 shl 12) or (2
            // shl 6) or 0x2C = 0x20AC.
            cs[i] = (((b.toInt() and 15) shl 12) or ((b2.toInt() and 63) shl 6) or (b3.toInt() and 63)).toChar()
        }

        @JvmStatic
        fun findEffectiveAdUnitId(
            jSONObject: JSONObject?, str: String?, str2: String?
        ): String {
            if (jSONObject != null) {
                val optJSONArray = jSONObject.optJSONArray(str2)
                if (optJSONArray != null) {
                    for (i in 0 until optJSONArray.length()) {
                        val optJSONObject = optJSONArray.optJSONObject(i)
                        if (optJSONObject != null) {
                            val optJSONArray2 = optJSONObject.optJSONArray("including")
                            val optJSONArray3 = optJSONObject.optJSONArray("excluding")
                            // A rule with no "including" array never matches, because
                            // hasAnyRegexMatch returns false on null. A missing "excluding" array
                            // never blocks. The first matching rule wins.
                            if (hasAnyRegexMatch(
                                    optJSONArray2, str
                                ) && !hasAnyRegexMatch(optJSONArray3, str)
                            ) {
                                return optJSONObject.optString("effective_ad_unit_id", "")
                            }
                        }
                    }
                }
            }
            // Empty string when the object, the array under str2 or every rule fails to match.
            return ""
        }

        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean {
            // On signed bytes, continuation bytes 0x80..0xBF are -128..-65, so anything greater
            // than -65 cannot be a trailing byte.
            return b > -65
        }

        @JvmStatic
        fun computeFrameLength(
            i: Int,
            channelConfig: Int
        ): Int {
            // The first argument indexes sampleRates (0..2). The upper bits of channelConfig index
            // the 19-entry tables and bit 0 is padding, so channelConfig above 37 or a negative
            // value gives -1.
            if (i >= 0 && i < 3 && channelConfig >= 0) {
                val bitrateIndex = channelConfig shr 1
                if (bitrateIndex < 19) {
                    val sampleRate = sampleRates[i]
                    if (sampleRate == 44100) {
                        val padding = channelConfig and 1
                        // Example: i=1, channelConfig=9 gives index 4 and padding 1, so 2 * (139 +
                        // 1) = 280.
                        return 2 * (frameSizes[bitrateIndex] + padding)
                    }
                    val bitrate = bitrates[bitrateIndex]
                    // Example: i=0, channelConfig=8 gives bitrate 64, so 64 * 4 = 256. At 32000
                    // the same bitrate gives 384.
                    return if (sampleRate == 32000) bitrate * 6 else bitrate * 4
                }
            }
            return -1
        }

        @JvmStatic
        fun objectsEqual(obj: Any?, str5: String?): Boolean {
            // True for the same reference, including both null. Otherwise defers to obj's equals.
            return obj === str5 || (obj != null && obj.equals(str5))
        }

        @JvmStatic
        fun plusOne(i: Int): Int {
            // Inputs 0..6 map to 1..7. Every other value, including negatives, maps to 0.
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

        @JvmStatic
        fun collectInto(
            objSourceRatingMap: f_2?, includes: Array<String?>?, sourceMap: MutableMap<String?, f_2?>
        ): f_2? {
            var objSourceRatingMap = objSourceRatingMap
            if (objSourceRatingMap == null) {
                if (includes == null) {
                    return null
                }
                if (includes.size == 1) {
                    // A single include returns the map's own entry, which can be null, rather than
                    // a new f_2.
                    return sourceMap[includes[0]]
                }
                // An empty includes array with no starting object falls through and returns null.
                if (includes.size > 1) {
                    objSourceRatingMap = f_2()
                    for (include in includes) {
                        objSourceRatingMap.a(sourceMap[include])
                    }
                    return objSourceRatingMap
                }
            } else {
                if (includes != null && includes.size == 1) {
                    objSourceRatingMap.a(sourceMap[includes[0]])
                } else if (includes != null && includes.size > 1) {
                    for (include in includes) {
                        objSourceRatingMap.a(sourceMap[include])
                    }
                }
            }

            return objSourceRatingMap
        }

        // Decodes a four-byte UTF-8 sequence into a surrogate pair
        @JvmStatic
        @Throws(rf2::class)
        fun decodeFourByteUtf8(b: Byte, b2: Byte, b3: Byte, b4: Byte, cs: CharArray, i: Int) {
            // Rejects a bad continuation byte, and, through the shifted sum of the lead and second
            // bytes, any lead/second pair outside the four-byte range (overlong forms and values
            // above U+10FFFF).
            if (isNotTrailingByte(b2) || ((b2 + 112) + (b.toInt() shl 28)) shr 30 != 0 || isNotTrailingByte(b3) || isNotTrailingByte(b4)) {
                throw rf2.b()
            }
            // Rebuilds the code point from 3+6+6+6 payload bits, then splits it into a surrogate
            // pair. Example: code point 0x1F600 gives high (0x7D + 55232) = 0xD83D and low (0x200
            // + 56320) = 0xDE00.
            val i2 = ((b.toInt() and 7) shl 18) or ((b2.toInt() and 63) shl 12) or ((b3.toInt() and 63) shl 6) or (b4.toInt() and 63)
            cs[i + 0] = ((i2 ushr 10) + 55232).toChar()
            cs[i + 1] = ((i2 and 1023) + 56320).toChar()
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun h(h: h82): c32 {
        val b = h.b
        // Any other type URL raises IllegalArgumentException, not GeneralSecurityException.
        if (!b.D().equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
            throw IllegalArgumentException("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: " + b.D())
        }
        val tc: tc2 = try {
            tc2.B(b.C(), se2.c)
        } catch (rf: rf2) {
            throw GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", rf)
        }
        return b62.a(tc)
    }

    override fun zza_3(): Any? {
        return ha_2.v.zza().i()
    }

    @Throws(GeneralSecurityException::class)
    override fun e(f: b4.b_2): Any {
        // Throws ClassCastException when f is not a j92.
        f as j92
        return z92()
    }

    override fun d(bundle: Bundle) {
        // Level 3 is Log.DEBUG. Nothing is logged unless debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun c(o: Any?) {
        (o as ul0).d()
    }
}
