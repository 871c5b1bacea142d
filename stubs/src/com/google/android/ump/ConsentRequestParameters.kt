// Stand-in for the User Messaging Platform (not served here): the parameters are accepted and not
// read, since no request is made.
package com.google.android.ump

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setConsentDebugSettings(debugSettings: ConsentDebugSettings): Builder = this

        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
