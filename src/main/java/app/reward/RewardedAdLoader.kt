/*
 * Loads and shows one rewarded ad for a single placement, and tracks its lifecycle as integer
 * codes in a LiveData that observers read through adState. loadIfNeeded decides from the current
 * code whether to start a load. loadRewardedAd retries a failed load once right away; after that,
 * a reload is allowed only once 15 seconds have passed since the last failure. showAd sets the
 * full-screen callbacks, sets 3 on a reward and 4 on a dismissal without one, and drops the used
 * ad so the next loadIfNeeded fetches a fresh one.
 */
package app.reward

import app.usertype.AnonymousUser
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import android.content.Context
import com.google.android.gms.ads.FullScreenContentCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.inject.AppComponentHolder
import telemetry.CrashReporter

class RewardedAdLoader(
    private val context: Context,
    private val adUnitId: String,
    private val placementId: String
): AdManager {

    private var rewardedAd: RewardedAd? = null
    // 99 initial, 0 loading, 1 loaded, 2 opened, 3 rewarded, 4 not rewarded, -1 failed
    private val state = MutableLiveData<Int>().apply { setValue(99) }

    /**
     * Time in milliseconds of the last failure after the retry, or -1 if there has been none.
     */
    private var lastFailureTime = -1L

    override fun reset() {
        rewardedAd = null
        lastFailureTime = -1L
        state.setValue(99)
    }

    override fun loadIfNeeded() {
        if (AppComponentHolder.userSubComponent.userType == AnonymousUser) {
            // user is premium
            Logger.info("Not loading $placementId ad, user is premium.")
            return
        }
        when(state.getValue()) {
            99 -> {
                Logger.info("Initial loading $placementId reward ad.")
                loadRewardedAd()
            }
            0 -> Logger.info("$placementId reward ad is being loaded.")
            // While an ad is on screen, nothing is loaded.
            2 -> return
            1 -> {
                if (rewardedAd != null) {
                    Logger.info("$placementId ad was loaded before and is ready to be shown")
                } else {
                    Logger.info("$placementId ad is not available, reloading")
                    loadRewardedAd()
                }
            }
            3 -> {
                Logger.info("Loading $placementId ad after it was previously rewarded")
                loadRewardedAd()
            }
            4 -> {
                Logger.info("Reloading $placementId rewarded ad after not being rewarded")
                loadRewardedAd()
            }
            -1 -> {
                Logger.info("Last $placementId reward attempt failed. Checking if we can reload.")
                // For example, a failure at t=100000 blocks reloads until after t=115000.
                if (lastFailureTime + 15000 < System.currentTimeMillis()) {
                    Logger.info("Reloading after failed $placementId load failed timeout.")
                    // Passing 1 skips the immediate retry, so one more failure sets -1 again with
                    // a new timestamp.
                    loadRewardedAd(1)
                }
                return
            }
        }
    }

    override fun adState(): MutableLiveData<Int> {
        return state
    }

    private fun loadRewardedAd(attempt: Int = 0) {
        // postValue takes effect later on the main thread, while the show callbacks use setValue,
        // which must run on the main thread and takes effect at once.
        state.postValue(0)
        val adRequest = AdRequest.Builder().build()

        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                Logger.info("$placementId reward ad is loaded")
                state.postValue(1)
                rewardedAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                val message = "Failed to load $placementId reward add: ${error.code}/${error.cause}"
                Logger.info(message)
                CrashReporter.log(message)
                val exception = RewardedAdLoadException(message)
                CrashReporter.recordException(exception)
                // Attempt 0 is the first load, and its failure triggers exactly one retry with
                // attempt 1. A failure of that retry records the time and sets -1.
                if (attempt < 1) {
                    Logger.info("Repeating attempt to reload ${placementId} ad")
                    loadRewardedAd(1)
                } else {
                    lastFailureTime = System.currentTimeMillis()
                    state.postValue(-1)
                }

            }
        }

        RewardedAd.load(context, adUnitId, adRequest, adLoadCallback)
    }

    override fun showAd(activity: AppCompatActivity, successAction: () -> Unit) {
        val fullScreenContentCallback = object : FullScreenContentCallback() {
            // ad was opened
            override fun onAdShowedFullScreenContent() {
                Logger.info("$placementId reward ad was opened")
                state.setValue(2)
            }

            // ad failed to show
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                state.setValue(-1)
                // lastFailureTime is not updated here, so if no load has failed before (-1), the
                // next loadIfNeeded reloads at once.
                rewardedAd = null
            }

            // ad was dismissed
            override fun onAdDismissedFullScreenContent() {
                // If the reward callback has already set 3, that value is kept, and loadIfNeeded
                // reloads from it.
                if (state.getValue() != 3) {
                    state.setValue(4)
                    Logger.info("User was not rewarded with $placementId ad.")
                }
                rewardedAd = null
            }
        }

        // Nothing happens when no ad is loaded, and in that case successAction is never called.
        rewardedAd?.run {
            this.fullScreenContentCallback = fullScreenContentCallback

            show(activity) {
                state.setValue(3)
                successAction()
            }
        }
    }
}
