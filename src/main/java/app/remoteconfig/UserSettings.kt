/*
 * Keeps per-user settings in shared preferences and mirrors them into the dependency-injection
 * subcomponents held by AppComponentHolder, analytics user properties and Firebase Cloud Messaging
 * topics. Construction restores state: it requests a push token if none is stored, subscribes to
 * "all", and reports the stored user type and a user-chosen region to analytics. Region and
 * user-type changes replace a subcomponent first and, when persisted, drop the known topics of
 * that kind before subscribing to the new one. Push payloads can grant time-limited free premium,
 * history unlock and watchlist capacity changes.
 */
package app.remoteconfig

import app.inject.AppComponentHolder
import app.region.RegionInfo
import app.usertype.AnonymousUser
import app.usertype.FreeUserTypes
import app.usertype.UserType
import app.consent2.SettingsPreferences
import app.logging.Logger
import app.push.PushWithPayload
import telemetry.AnalyticsLogger
import app.time.Timestamp
import app.time.TimestampDiff
import app.actions.TimeParser
import app.prefs.putLong

import android.text.TextUtils

import com.google.firebase.messaging.FirebaseMessaging

class UserSettings(
    private val settingsPrefs: SettingsPreferences
) : UserSettingsStore {

    companion object {
        /**
         * setUserType calls this before subscribing, so the device ends in one of these two
         * user-type topics.
         */
        fun unsubscribeUserTypeTopics() {
            val messaging = FirebaseMessaging.getInstance()
            val types = listOf(FreeUserTypes.FREE.value, AnonymousUser.value)
            types.forEach { messaging.unsubscribeFromTopic(it) }
        }

        /**
         * Topic names are the region ids from the country store; clearing them lets updateRegion
         * and setRegion leave a single region topic subscribed.
         */
        fun unsubscribeRegionTopics() {
            val messaging = FirebaseMessaging.getInstance()
            val regions = AppComponentHolder.appComponent.countryStore().getRegions()
            regions.forEach { messaging.unsubscribeFromTopic(it.id) }
        }
    }

    init {
        with(settingsPrefs.settingsPrefs) {
            // push
            val pushTokenIsNotSet = TextUtils.isEmpty(getString("pushToken", null))
            if (pushTokenIsNotSet) {
                // The token request is asynchronous and the result is stored only on success, so a
                // failure leaves the key empty and the next construction asks again.
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    if (it.isSuccessful) setPushToken(it.result)
                }
            }
            FirebaseMessaging.getInstance().subscribeToTopic("all")

            // Analytics
            val userType = when (getInt("userType", 0)) {
                1 -> AnonymousUser
                else -> FreeUserTypes.FREE
            }
            AnalyticsLogger.setUserType(userType.value)
            if (getBoolean("wasRegionSetByUser", false)) {
                // The "en-us" default only matters when the user flag is set but the region string
                // is missing.
                val region = getString("region", "en-us") ?: ""
                AnalyticsLogger.setRegion(region)
            }
        }
    }

    override fun setUserFromEu(isUserFromEu: Boolean) {
        val region = AppComponentHolder.countrySubComponent.region()
        // Rebuilds the country subcomponent with the current region, so later lookups through it
        // see the new EU flag.
        val newSubComponent = AppComponentHolder.appComponent.with(RegionInfo(region, isUserFromEu))
        AppComponentHolder.countrySubComponent = newSubComponent
        settingsPrefs.settingsPrefs.edit().putBoolean("isUserFromEu", isUserFromEu).apply()
        settingsPrefs.settingsPrefs.edit().putBoolean("userFromEuVerified", true).apply()
    }

    override fun markAdsRemoved() {
        // The remote-config duration is converted to whole days; for example 7 stores now plus
        // seven days in milliseconds.
        val days = AppComponentHolder.appComponent.remoteConfig().removeAdsDuration.toInt()
        settingsPrefs.settingsPrefs.putLong("freePremiumUntil", Timestamp().plusDays(days).millis)
    }

    override fun isFreePremium(): Boolean {
        // freePremiumUntil: -1 is default
        val freePremiumUntil = settingsPrefs.settingsPrefs.getLong("freePremiumUntil", -1L)
        // Zero and the -1 default both mean no grant.
        if (freePremiumUntil < 1) return false
        val now = Timestamp()
        return if (now.millis < freePremiumUntil) {
            true
        } else {
            // An expired grant is reset to -1, so this read also writes and later calls return at
            // the first check.
            settingsPrefs.settingsPrefs.putLong("freePremiumUntil", -1)
            false
        }
    }

    override fun setOrderId(orderId: String?) {
        // Writes only on change; passing null stores null for the key.
        if (settingsPrefs.settingsPrefs.getString("orderId", null) != orderId) {
            settingsPrefs.settingsPrefs.edit().putString("orderId", orderId).apply()
        }
    }

    override fun getOrderId(): String? = settingsPrefs.settingsPrefs.getString("orderId", null)

    override fun updateRegion(newRegion: String, setByUser: Boolean): Boolean {
        val actualRegion = AppComponentHolder.countrySubComponent.region()
        // Returns false only when the region is unchanged and already user-chosen; for example
        // "en-us" with the flag false still rebuilds the subcomponent and returns true.
        if (newRegion == actualRegion && settingsPrefs.settingsPrefs.getBoolean("wasRegionSetByUser", false)) return false
        val userFromEu = AppComponentHolder.countrySubComponent.userFromEu.get()
        val newSubComponent = AppComponentHolder.appComponent.with(RegionInfo(newRegion, userFromEu))
        AppComponentHolder.countrySubComponent = newSubComponent
        // When not set by the user, only the in-memory subcomponent changes: nothing is saved and
        // topics stay as they are.
        if (setByUser) {
            unsubscribeRegionTopics()
            settingsPrefs.settingsPrefs.edit().putString("region", newRegion).apply()
            settingsPrefs.settingsPrefs.edit().putBoolean("wasRegionSetByUser", true).apply()
            AppComponentHolder.appComponent.watchlistStore().refresh()
            AnalyticsLogger.setRegion(newRegion)
            FirebaseMessaging.getInstance().subscribeToTopic(newRegion)
        }
        return true
    }

    /**
     * Updates analytics and topics only; neither the stored region nor the subcomponent changes.
     */
    override fun setRegion(region: String) {
        AnalyticsLogger.setRegion(region)
        unsubscribeRegionTopics()
        FirebaseMessaging.getInstance().subscribeToTopic(region)
    }

    override fun isRegionSetByUser(): Boolean {
        return settingsPrefs.settingsPrefs.getBoolean("wasRegionSetByUser", false)
    }

    override fun setPushToken(pushToken: String?) {
        settingsPrefs.settingsPrefs.edit().putString("pushToken", pushToken).apply()
    }

    override fun getPushToken(): String? {
        return settingsPrefs.settingsPrefs.getString("pushToken", null)
    }

    override fun handlePush(push: PushWithPayload) {
        // Premium until
        if (push.freePremiumUntil != null) {
            val freePremiudUntil = TimeParser.parseRelativeTime(push.freePremiumUntil!!)
            Logger.Forest.info("Premium until: ${TimeParser.formatLocalDateTime(freePremiudUntil)}")
            settingsPrefs.settingsPrefs.putLong("freePremiumUntil", freePremiudUntil.millis)
            // A free-premium grant also switches to AnonymousUser and saves it, which
            // re-subscribes the user-type topic.
            applyUserType(AnonymousUser, true)
        }
        if (push.premiumUntil != null) {
            val premiudUntil = TimeParser.parseRelativeTime(push.premiumUntil!!)
            Logger.Forest.debug("Premium until: ${TimeParser.formatLocalDateTime(premiudUntil)}")
            // Unlike freePremiumUntil, this expiry is handed to the history unlock and not stored
            // here.
            AppComponentHolder.appComponent.historyUnlock().setAllowTill(premiudUntil)
        }

        // Increase size
        push.watchlistIncrease?.let { increaseBy ->
            Logger.Forest.debug("Increasing free watchlist size by $increaseBy")
            AppComponentHolder.appComponent.watchlistStore().increaseCapacity(increaseBy)
        }

        // Also set size to specific amount
        push.watchlistSize?.let { size ->
            Logger.Forest.debug("Setting free watchlist size to $size")
            // Runs after increaseCapacity, so a payload carrying both applies the explicit size
            // last.
            AppComponentHolder.appComponent.watchlistStore().setCapacity(size)
        }
    }

    override fun updateAbsoluteSessionsCount() {
        val prevTimestamp = Timestamp(
            settingsPrefs.settingsPrefs.getLong("lastAbsoluteSessionsCountUpdate", -1L)
        )
        val now = Timestamp()
        // Counts at most once per call and only when the stored time is on an earlier day; with
        // the -1 default the first call always counts.
        if (TimestampDiff(prevTimestamp.withTimeAtStartOfDay(), now.withTimeAtStartOfDay()).millis > 0) {
            settingsPrefs.settingsPrefs.putLong("lastAbsoluteSessionsCountUpdate", now.millis)
            // The increment builds on getAbsoluteSessionsDayCount, so with nothing stored and a
            // rating-prompter count of 5 the first update stores 6.
            settingsPrefs.settingsPrefs.putLong("absoluteSessionsDayCount", getAbsoluteSessionsDayCount() + 1)
        }
    }

    /**
     * Stored count of session days. When it is not positive, the sessions counter
     * of the app component is returned if it is higher.
     */
    override fun getAbsoluteSessionsDayCount(): Long {
        var count = settingsPrefs.settingsPrefs.getLong("absoluteSessionsDayCount", 0)
        if (count <= 0) {
            // This fallback is used only while the stored count is zero or negative.
            val ratingDaySessionCount = AppComponentHolder.appComponent.ratingPrompterProvider.get().getDaySessionCount()
            if (ratingDaySessionCount > count) return ratingDaySessionCount
        }
        return count
    }

    fun applyUserType(userType: UserType, save: Boolean) {
        // The user subcomponent is replaced on every call; save additionally persists the type id
        // and updates analytics and topics.
        AppComponentHolder.userSubComponent = AppComponentHolder.appComponent.with(userType)
        if (save) {
            settingsPrefs.settingsPrefs.edit().putInt("userType", userType.id).apply()
            setUserType(userType)
        }
    }

    override fun setUserType(userType: UserType) {
        AnalyticsLogger.setUserType(userType.value)
        unsubscribeUserTypeTopics()
        FirebaseMessaging.getInstance().subscribeToTopic(userType.value)
    }

    /**
     * setFreeUser(false) still switches the subcomponent to FREE, but stores nothing and leaves
     * topics unchanged.
     */
    override fun setFreeUser(isFree: Boolean) = applyUserType(FreeUserTypes.FREE, isFree)

    /**
     * setPremiumUser(false) likewise switches to AnonymousUser in memory only.
     */
    override fun setPremiumUser(isPremium: Boolean) = applyUserType(AnonymousUser, isPremium)
}
