// Stand-in for the Google Mobile Ads SDK's request configuration (not usable from the registry
// here): carries the test device ids.
package com.google.android.gms.ads

class RequestConfiguration private constructor(private val testDeviceIds: List<String>) {
    class Builder {
        private val testDeviceIds = ArrayList<String>()

        fun setTestDeviceIds(testDeviceIds: List<String>): Builder = apply {
            this.testDeviceIds.clear()
            this.testDeviceIds.addAll(testDeviceIds)
        }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}
