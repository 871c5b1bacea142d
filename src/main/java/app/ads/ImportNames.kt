// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.ads

typealias NativeAd = com.google.android.gms.ads.nativead.NativeAd
