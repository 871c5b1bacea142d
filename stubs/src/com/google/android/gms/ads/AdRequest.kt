// Stand-in for the Google Mobile Ads SDK's ad request (not usable from the registry here): an
// empty request, since the stand-in serves no ads from a backend.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
