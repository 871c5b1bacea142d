// Stand-in for Firebase Crashlytics (not served here at a version this build can use): there is no
// crash-report backend; while collection is enabled, the user id, log lines and recorded
// exceptions go to the Android log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private var enabled = true

    fun setUserId(id: String) = record("user $id")

    fun log(message: String) = record(message)

    fun recordException(throwable: Throwable) {
        if (enabled) Log.w("FirebaseCrashlytics", "non-fatal", throwable)
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        // Memory only; the SDK persists it across app launches.
        this.enabled = enabled
    }

    private fun record(text: String) {
        if (enabled) Log.i("FirebaseCrashlytics", text)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
