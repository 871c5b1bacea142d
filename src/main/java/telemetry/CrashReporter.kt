package telemetry

import app.logging.Logger
import app.inject.AppComponentHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.xbox_deals.sales.R
import java.util.Locale
import java.util.UUID

@Suppress("MemberVisibilityCanBePrivate", "RedundantSuppression")
object CrashReporter {

    @JvmField
    val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Runs once, when the object is first used; the component must be ready then.
     */
    init {
        val prefs = AppComponentHolder.appComponent.settingsPreferences()
        // A missing uid reads as an empty string, which triggers generation below.
        var uid: String = prefs.preferences.getString("uid", "")!!
        // A random id is generated and stored once.
        if (uid.isEmpty()) {
            // Example: a UUID becomes 32 lowercase hex characters with no dashes.
            uid = UUID.randomUUID().toString().replace("-", "").lowercase(Locale.ROOT)
            // Saved before setUserId so later launches reuse the same id.
            prefs.preferences.edit().putString("uid", uid).apply()
        }
        crashlytics.setUserId(uid)
        crashlytics.log("User interface language: " + AppComponentHolder.appComponent.context().getString(R.string.lang))
    }

    /**
     * Write a message to the Crashlytics log.
     *
     * @param text [String] value that containing the message.
     */
    @JvmStatic
    fun log(text: String) {
        crashlytics.log(text)
        Logger.info(text)
    }

    /**
     * Record an exception with Crashlytics API.
     *
     * @param throwable [Throwable] value that containing an exception that might occurred.
     */
    fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
        Logger.error(throwable)
    }

    fun setCollectionEnabled(enabled: Boolean): Unit = crashlytics.setCrashlyticsCollectionEnabled(enabled)

    /**
     * Writes the message to the Crashlytics log before recording, so the message comes before the
     * exception report.
     */
    @JvmStatic
    fun logException(message: String, throwable: Throwable) {
        Logger.errorWithMessage(throwable, message)
        log(message)
        recordException(throwable)
    }
}
