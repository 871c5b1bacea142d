package telemetry

import android.app.Activity
import android.os.Bundle
import app.logging.Logger
import app.inject.AppComponentHolder
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * An analytics logger class using [FirebaseAnalytics] class.
 */
object AnalyticsLogger {

    /**
     * Created on first access of this object, so the app component must already be initialised.
     */
    val analytics = FirebaseAnalytics.getInstance(AppComponentHolder.appComponent.context())

    /**
     * Log a user action with specified parameters.
     *
     * @param eventName   [String] value that containing the name of the event.
     * @param eventParams [Map] value that containing parameters of the event.
     */
    fun logEvent(eventName: String, eventParams: Map<*, *>?) {
        val bundle = Bundle()
        if (eventParams != null) {
            for ((key, value) in eventParams) {
                // Bundle keeps String and Int types; any other value is stored as its text, and a
                // null value as an empty string.
                when (value) {
                    is String -> bundle.putString(key as String?, value)
                    is Int -> bundle.putInt(key as String?, value)
                    else -> bundle.putString(key as String?, value?.toString() ?: "")
                }
            }
        }
        // Logged even when eventParams is null, with an empty bundle.
        analytics.logEvent(eventName, bundle)
        // Only the event name goes to the app log; parameters are not written there.
        Logger.info(eventName)
    }

    /**
     * Log view item event on specified [screenName].
     *
     * @param screenName [String] value that containing name of the screen.
     */
    fun logViewItem(screenName: String) {
        val params = Bundle()
        params.putString("item_category", "screen")
        params.putString("item_name", screenName)
        analytics.logEvent("view_item", params)
    }

    /**
     * Log view item event on [screenName] and then set it as the current screen.
     *
     * @param activity [Activity] value that containing the shown activity.
     * @param screenName [String] value that containing name of the screen.
     */
    fun setScreen(activity: Activity, screenName: String) {
        // The view_item event is sent before the screen changes, so it is sent even if
        // setCurrentScreen fails.
        logViewItem(screenName)
        analytics.setCurrentScreen(activity, screenName, null)
    }

    /** A user action, as an event without parameters. */
    fun logAction(action: String) = logEvent(action, null)

    /** The chosen region, as a user property. */
    fun setRegion(region: String) = analytics.setUserProperty("region", region)

    /** The user type's value (free or premium), as a user property. */
    fun setUserType(userType: String) = analytics.setUserProperty("user_type", userType)
}
