// Stand-in for Firebase Performance Monitoring (not served here): there is no backend; it only keeps
// whether collection is enabled.
package com.google.firebase.perf

class FirebasePerformance private constructor() {
    var isPerformanceCollectionEnabled = true
        private set

    fun setPerformanceCollectionEnabled(enabled: Boolean) {
        // Memory only, unlike the SDK, which persists it.
        isPerformanceCollectionEnabled = enabled
    }

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
