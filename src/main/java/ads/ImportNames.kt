// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package ads

typealias NativeAdContent = com.google.android.gms.ads.nativead.NativeAd
