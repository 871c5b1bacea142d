/*
 * Receives each loaded native ad, appends it to the manager's list and stamps the load time. It
 * then sets the manager's state according to whether the loader is still loading.
 */
package app.ui.actions

import android.os.RemoteException
import app.logging.Logger
import ads.AdState.AdsLoaded
import ads.AdState.LoadingMoreAds
import app.nativeads.NativeAdManager
import com.google.android.gms.ads.nativead.NativeAd
import org.joda.time.DateTime

class NativeAdListener(private val owner: Any?) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val manager = owner as NativeAdManager
        Logger.Forest.info("Loaded native ad.")
        manager.ads.add(nativeAd)
        manager.lastLoadTime = DateTime()
        val adLoader = manager.adLoader
        var isLoading = false
        // A null loader or a RemoteException counts as not loading, so the state becomes AdsLoaded
        // and the loader is cleared.
        if (adLoader != null) {
            isLoading = try {
                adLoader.isLoading
            } catch (e: RemoteException) {
                Logger.Forest.errorWithMessage(e, "Failed to check if ad is loading.")
                false
            }
        }
        val ads = manager.ads
        if (isLoading) {
            // The count includes the ad just added: a third ad arriving while loading continues
            // gives LoadingMoreAds(3).
            manager.setState(LoadingMoreAds(ads.size))
            Logger.Forest.info("Still loading more ads.")
        } else {
            manager.setState(AdsLoaded())
            Logger.Forest.info("Done loading ads.")
            manager.adLoader = null
        }
    }
}
