package app.ui.actions

import android.os.RemoteException
import app.logging.Logger2
import app.nativeads.AdsLoaded
import app.nativeads.LoadingMoreAds
import app.nativeads.NativeAdManager
import com.google.android.gms.internal.ads.a50
import com.google.android.gms.internal.ads.ky
import com.google.firebase.messaging.FirebaseMessaging
import org.joda.time.DateTime as Timestamp
import extractor.BinarySearchSeeker
import extractor.StreamMetadata
import messaging.TopicOperation
import messaging.TopicSubscriber
import nativead.NativeAdSource
import player.MediaPlayerApi
import player.PlaybackInfo
import playerutil.ListenerRegistry
import playerutil.Util
import synchronization.SynchronizationGuard
import tasks.SuccessContinuation
import tasks.Task

class NativeAdListener(private val owner: Any?) :
    SynchronizationGuard.CriticalSection,
    ListenerRegistry.Event,
    BinarySearchSeeker.TimestampConverter,
    SuccessContinuation,
    NativeAdSource.OnAdLoadedListener
{

    // Converts microseconds to a sample index clamped to [0, totalSamples - 1]. For example,
    // 2,000,000 us at 44100 Hz gives sample 88200.
    override fun convert(timeUs: Long): Long {
        val later = owner as StreamMetadata
        return Util.constrain(timeUs * later.sampleRate / 1000000L, 0L, later.totalSamples - 1L)
    }

    override fun onAdLoaded(nativeAd: ky) {
        val thisRef = owner as NativeAdManager
        Logger2.Forest.info("Loaded native ad.")
        thisRef.ads.add(nativeAd)
        thisRef.lastLoadTime = Timestamp()
        val adLoader = thisRef.adLoader
        var isLoading = false
        if (adLoader != null) {
            // A RemoteException counts as "not loading", so the manager still reaches AdsLoaded.
            isLoading = try {
                adLoader.binder.isLoading()
            } catch (e: RemoteException) {
                a50.h("Failed to check if ad is loading.", e)
                false
            }
        }
        val ads = thisRef.ads
        if (isLoading) {
            // The ad count is passed on so the state reflects how many ads have arrived so far.
            thisRef.setState(LoadingMoreAds(ads.size))
            Logger2.Forest.info("Still loading more ads.")
        } else {
            thisRef.setState(AdsLoaded())
            Logger2.Forest.info("Done loading ads.")
            // The loader is released only once loading is finished; while more ads are coming it
            // stays set.
            thisRef.adLoader = null
        }
    }

    override fun execute(): Any? {
        (owner as ErrorStateHolder).metricsStore.reset()
        return null
    }

    // The topic operation is enqueued before the sync is scheduled, so the sync picks it up. The
    // returned task tracks only that operation.
    override fun then(value: Any?): Task<*>? {
        val thisRef = owner as String?
        val messaging = value as TopicSubscriber
        // Makes sure FirebaseMessaging's static state is initialized
        FirebaseMessaging.o
        val task = messaging.enqueue(TopicOperation("S", thisRef))
        messaging.scheduleSync()
        return task
    }

    // Forwards the current playback state and the play-when-ready flag to the listener.
    override fun invoke(listener: Any?) {
        val later = owner as PlaybackInfo
        val data = listener as MediaPlayerApi.EventListener
        val playWhenReady = later.playWhenReady
        data.onStateChanged(later.playbackState, playWhenReady)
    }
}
