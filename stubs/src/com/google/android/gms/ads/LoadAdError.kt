// Stand-in for the Google Mobile Ads SDK's load error (not usable from the registry here); the
// stand-in's loads never fail, so nothing builds one.
package com.google.android.gms.ads

class LoadAdError(code: Int, cause: AdError?) : AdError(code, cause)
