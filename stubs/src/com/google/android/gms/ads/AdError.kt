// Stand-in for the Google Mobile Ads SDK's ad error (not usable from the registry here): an error
// code with an optional underlying cause.
package com.google.android.gms.ads

open class AdError(val code: Int, val cause: AdError?)
