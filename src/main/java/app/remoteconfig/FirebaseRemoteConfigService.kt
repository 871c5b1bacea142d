/*
 * Reads feature flags, limits and text values from Firebase Remote Config and loads defaults for
 * them from an XML resource. Every getter reads through FirebaseRemoteConfig.getInstance(), so
 * values reflect whatever was last activated. On its first call, fetchConfig sets a two-hour
 * minimum fetch interval, parses the defaults XML into a map, registers it and starts a fetch;
 * later calls only fetch and activate. requestImmediateUpdate lowers the interval to one second
 * and reports completion to an ActivityHandler.
 */
package app.remoteconfig

import android.content.res.Resources
import android.util.Log
import com.xbox_deals.sales.R
import app.handlers.ActivityHandler
import app.inject.AppComponentHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.logging.Logger
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class FirebaseRemoteConfigService : RemoteConfig {

    /**
     * False until fetchConfig has run its one-time setup; once true, fetchConfig takes the short
     * path that skips the interval and defaults setup.
     */
    internal var initialized = false

    /**
     * Each property reads its key on every access instead of caching it, so a later activation
     * changes the result without rebuilding this object.
     */
    override val isShowRemoveAds: Boolean
        get() = config().getBoolean("show_remove_ads")

    override val removeAdsDuration: Long
        get() = config().getLong("remove_ads_duration")

    override val isAllowAdsOnDetails: Boolean
        get() = config().getBoolean("allow_ads_on_details")

    override val isAllowBannerOnScreenshots: Boolean
        get() = config().getBoolean("allow_banner_on_screenshots")

    override val subscriptionSku: String
        get() = config().getString("subscription_sku")

    override val subscriptionKnownSkus: String
        get() = config().getString("subscription_known_skus")

    override val historyUnlockLimit: Long
        get() = config().getLong("history_unlock_limit")

    override val isInDetailsPromotionRunning: Boolean
        get() = config().getBoolean("in_details_promotion_running")

    override val isInWatchlistDialogPromotionRunning: Boolean
        get() = config().getBoolean("in_watchlist_dialog_promotion_running")

    override val addToStoreUrl: String
        get() = config().getString("add_to_store_url")

    override val minVersionCode: Long
        get() = config().getLong("min_version_code")

    override val mainAppErrorMessage: String
        get() = config().getString("main_app_error_message")

    override val mainAppErrorTitle: String
        get() = config().getString("main_app_error_title")

    override val mainAppErrorIconVariant: Long
        get() = config().getLong("main_app_error_icon_variant")

    override val isActivateMainAppErrorMessage: Boolean
        get() = config().getBoolean("activate_main_app_error_message")

    override val watchlistFreeLimit: Long
        get() = config().getLong("watchlist_free_limit")

    override val priceHistoryFreeLimit: Long
        get() = config().getLong("price_history_free_limit")

    override val priceComparisionFreeLimit: Long
        get() = config().getLong("price_comparision_free_limit")

    override val isAllowFreeUsagesOfPriceHistory: Boolean
        get() = config().getBoolean("allow_free_usages_of_price_history")

    override val priceComparisionUnlockLimit: Long
        get() = config().getLong("price_comparision_unlock_limit")

    override val isAllowAdsOnLists: Boolean
        get() = config().getBoolean("allow_ads_on_lists")

    override val isInListPromotionRunning: Boolean
        get() = config().getBoolean("in_list_promotion_running")

    override val isWarmUpHistoryAdOnDetailsLunch: Boolean
        get() = config().getBoolean("warm_up_history_ad_on_details_lunch")

    /**
     * Generic accessors for keys without a dedicated property; Firebase returns its static default
     * (empty string, false or 0) when a key has neither a remote value nor a registered default.
     */
    override fun getString(key: String): String =
        config().getString(key)

    override fun getBoolean(key: String): Boolean =
        config().getBoolean(key)

    override fun getLong(key: String): Long =
        config().getLong(key)

    /**
     * getInstance returns the shared instance for the default Firebase app, so the settings and
     * defaults set here apply to every caller of these getters.
     */
    private fun config(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    override fun requestImmediateUpdate() {
        // A one-second interval keeps the fetch below from being throttled by the two-hour
        // interval that fetchConfig sets.
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1L).build()
        val remoteConfig = config()
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        Logger.Forest.debug("Immediate update requested.")
        // The listener fires when the fetch-and-activate task completes, whether it succeeded or
        // failed, and ActivityHandler receives this service.
        remoteConfig.fetchAndActivate().addOnCompleteListener(ActivityHandler(this))
    }

    override fun fetchConfig() {
        // Once setup has run, only fetch and activate; the fetch still obeys whichever minimum
        // interval was set last, including the one-second value from requestImmediateUpdate.
        if (initialized) {
            config().fetchAndActivate()
            return
        }
        // Within the interval, fetchAndActivate serves cached values instead of contacting the
        // server.
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder().apply {
                // 2 hours
                setMinimumFetchIntervalInSeconds(7200L)
            }.build()
        val remoteConfig = config()
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        val context = AppComponentHolder.appComponent.context()
        // Collects key-to-value pairs from the XML; if parsing fails partway, the entries read so
        // far are still registered below.
        val xmlDefaultsMap = HashMap<String, String>()
        try {
            val resources: Resources? = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while " +
                            "trying to set defaults from an XML."
                )
            } else {
                // key and value hold the text of the current entry, and lastTag names the element
                // whose text is being read.
                var key: String? = null
                var value: String? = null
                var lastTag: String? = null
                val xmlParser = resources.getXml(R.xml.remote_config_defaults)
                var eventType = xmlParser.eventType
                // Walks the pull-parser events of entry elements that each have key and value
                // children; for example, an entry with key a and value 1 puts a to 1 in the map.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        lastTag = xmlParser.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Closing an entry commits the pair only if both parts were seen, then
                        // clears them so the next entry starts empty; an entry missing either part
                        // is dropped with a warning.
                        if (xmlParser.name == "entry") {
                            if (key == null || value == null) {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            } else {
                                // A later entry with the same key overwrites the earlier one.
                                xmlDefaultsMap[key] = value
                            }
                            key = null
                            value = null
                        }
                        // Cleared on every end tag, so text between elements is not taken as a key
                        // or value.
                        lastTag = null
                    } else if (eventType == XmlPullParser.TEXT && lastTag != null) {
                        // Text under an element other than key or value is ignored with a warning.
                        when (lastTag) {
                            "key" -> key = xmlParser.text
                            "value" -> value = xmlParser.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = xmlParser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            // Parse errors are logged and not rethrown, so setup continues with whatever defaults
            // were collected.
            Log.e(
                "FirebaseRemoteConfig",
                "Encountered an error while parsing the defaults XML file.", e
            )
        } catch (e: IOException) {
            Log.e(
                "FirebaseRemoteConfig",
                "Encountered an error while parsing the defaults XML file.", e
            )
        }
        // Registered even when the map is empty or partial; keys missing from it fall back to
        // Firebase's static defaults.
        remoteConfig.setDefaultsAsync(xmlDefaultsMap)
        Logger.Forest.debug("Starting remote config fetch.")
        remoteConfig.fetchAndActivate()
        // Marked as soon as the fetch starts, without waiting for its result, so later calls take
        // the short path above even if this fetch fails.
        initialized = true
    }

}

