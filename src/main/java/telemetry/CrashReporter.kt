package telemetry

import app.logging.AppLog
import app.net.Injector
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
        val prefs = Injector.appComponent.settingsPreferences()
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
        crashlytics.log("User interface language: " + Injector.appComponent.context().getString(R.string.lang))
    }

    /**
     * Write a message to the Crashlytics log.
     *
     * @param text [String] value that containing the message.
     */
    @JvmStatic
    fun log(text: String) {
        crashlytics.log(text)
        AppLog.info(text)
    }

    /**
     * Record an exception with Crashlytics API.
     *
     * @param throwable [Throwable] value that containing an exception that might occurred.
     */
    fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
        AppLog.error(throwable)
    }

    @Suppress("unused")
    fun setCollectionEnabled(boolean: Boolean): Unit = crashlytics.setCrashlyticsCollectionEnabled(boolean)

    /**
     * Writes the message to the Crashlytics log before recording, so the message comes before the
     * exception report.
     */
    @JvmStatic
    fun logException(message: String, throwable: Throwable) {
        AppLog.errorWithMessage(throwable, message)
        log(message)
        recordException(throwable)
    }
}
