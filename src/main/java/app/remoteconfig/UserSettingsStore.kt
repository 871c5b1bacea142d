package app.remoteconfig

import app.push.PushWithPayload
import app.usertype.UserType

/**
 * The user's settings kept in "SettingsPrefs": region, EU flag, user type, push token, order id,
 * free premium and the session day count.
 */
interface UserSettingsStore {
    fun setUserFromEu(isUserFromEu: Boolean)

    fun isFreePremium(): Boolean

    /** Ads stay removed (free premium) for the remote config's remove_ads_duration days from now. */
    fun markAdsRemoved()


    fun setOrderId(orderId: String?)

    fun getOrderId(): String?

    /** Returns false when nothing changed. */
    fun updateRegion(newRegion: String, setByUser: Boolean): Boolean

    /**
     * Takes no setByUser flag and returns nothing, unlike updateRegion.
     */
    fun setRegion(region: String)

    fun isRegionSetByUser(): Boolean

    fun setPushToken(pushToken: String?)

    /**
     * Null when no push token is available.
     */
    fun getPushToken(): String?

    fun handlePush(push: PushWithPayload)

    fun updateAbsoluteSessionsCount()

    fun getAbsoluteSessionsDayCount(): Long

    fun setUserType(userType: UserType)

    fun setFreeUser(isFree: Boolean)

    fun setPremiumUser(isPremium: Boolean)
}
