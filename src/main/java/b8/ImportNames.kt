// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package b8

typealias NativeAd = com.google.android.gms.ads.nativead.NativeAd
