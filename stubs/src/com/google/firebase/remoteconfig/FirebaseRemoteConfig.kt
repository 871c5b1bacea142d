// Stand-in for Firebase Remote Config (not served here): no server; it answers the defaults the app
// sets (from its remote_config_defaults resource) and whatever setDefaultsAsync is given later,
// for example by a test. A fetch activates nothing new.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun getString(key: String): String = synchronized(values) { values[key] } ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in listOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getString(key).toDoubleOrNull()?.toLong() ?: 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(values) { defaults.forEach { (key, value) -> values[key] = value.toString() } }
        return Tasks.forResult(null)
    }

    /**
     * Never fetches; the SDK may activate server values and answer true.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
