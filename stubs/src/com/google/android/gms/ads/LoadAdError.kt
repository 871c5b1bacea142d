// Stand-in for the Google Mobile Ads SDK's load error (not usable from the registry here); only the
// native ad loader's "no fill" builds one.
package com.google.android.gms.ads

class LoadAdError(code: Int, cause: AdError?) : AdError(code, cause)
