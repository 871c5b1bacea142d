// Stand-in for the User Messaging Platform (not served here): test device ids are accepted and not
// read; a test sets the consent answers on ConsentInformation instead.
package com.google.android.ump

import android.content.Context

class ConsentDebugSettings private constructor() {
    class Builder(context: Context) {
        fun addTestDeviceHashedId(hashedId: String): Builder = this

        fun build(): ConsentDebugSettings = ConsentDebugSettings()
    }
}
