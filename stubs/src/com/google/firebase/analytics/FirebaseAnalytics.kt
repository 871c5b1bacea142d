// Stand-in for Firebase Analytics (not served here at a version this build can use): there is no
// analytics backend; while collection is enabled, events, screens and user properties go to the
// Android log.
package com.google.firebase.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    private var enabled = true

    fun logEvent(name: String, params: Bundle?) = record("event $name ${params ?: ""}")

    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) =
        record("screen $screenName (${screenClassOverride ?: activity.javaClass.simpleName})")

    fun setUserProperty(name: String, value: String?) = record("user property $name=$value")

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        // Kept in memory only; the SDK persists it across app launches.
        this.enabled = enabled
    }

    private fun record(text: String) {
        if (enabled) Log.i("FirebaseAnalytics", text)
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
