package app.nativeads

import ads.AdState
import android.content.Context
import app.ui.actions.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.joda.time.DateTime

/**
 * Loads native ads in batches of [batchSize] once the ads SDK has started, and hands each one out
 * once; the states tell the lists when placeholders can be filled or must go.
 */
class NativeAdManager(private val context: Context, private val adUnitId: String, private val batchSize: Int) {
    val ads = ArrayList<NativeAd>()
    var lastLoadTime: DateTime? = null
    var adLoader: AdLoader? = null
    private var started = false
    private var preloadRequested = false
    /**
     * Created with a Loading value, so the subject always holds one and the !! in state() never
     * throws.
     */
    private val states = BehaviorSubject.createDefault<AdState>(AdState.Loading())

    fun setState(state: AdState) = states.onNext(state)

    fun state(): AdState = states.value!!

    fun adStates(): Observable<AdState> = states

    /** Called once the ads SDK is initialized; a preload asked for before then starts now. */
    fun start() {
        started = true
        if (preloadRequested) preload()
    }

    /** Loads a batch unless one is loading or ads are left. */
    fun preload() {
        // Recorded even when nothing can load yet, so start() repeats the request.
        preloadRequested = true
        // One batch at a time: nothing loads before start, while a loader is live, or while
        // unshown ads remain.
        if (!started || adLoader != null || ads.isNotEmpty()) return
        setState(AdState.Loading())
        val loader = AdLoader.Builder(context, adUnitId)
            .forNativeAd(NativeAdListener(this))
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Clearing the loader lets a later preload() try again after a failure.
                    adLoader = null
                    setState(AdState.Completed())
                }
            })
            .build()
        adLoader = loader
        loader.loadAds(AdRequest.Builder().build(), batchSize)
    }

    /** The next ad not yet shown, or null. */
    fun nextAd(): NativeAd? = ads.removeFirstOrNull()
}
