/*
 * Checks RewardedAdLoader through its AdManager interface under Robolectric. The user component
 * placed in AppComponentHolder decides whether loadIfNeeded loads anything. The main looper is
 * idled before each state read so that queued loading and reward work has finished.
 */
package app.reward

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.inject.AppComponentHolder
import app.inject.UserComponentImpl
import app.usertype.AnonymousUser
import app.usertype.FreeUserTypes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A rewarded ad as the unlock dialogs use it: loaded for free users only, and the reward runs the unlock once. */
@RunWith(RobolectricTestRunner::class)
class RewardedAdLoaderTest {
    /**
     * Each call builds a fresh loader on the Robolectric application with fixed key strings.
     */
    private fun loader() = RewardedAdLoader(RuntimeEnvironment.getApplication(), "unit", "history")

    @Test
    fun freeUserLoadsWatchesAndIsRewardedOnce() {
        AppComponentHolder.userSubComponent = UserComponentImpl(FreeUserTypes)
        val ads: AdManager = loader()
        ads.loadIfNeeded()
        shadowOf(Looper.getMainLooper()).idle()
        // After the looper drains, a free user's loaded ad reports state 1.
        assertEquals(1, ads.adState().value)
        var rewards = 0
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ads.showAd(activity) { rewards++ }
        // A second show of the same ad must not pay out again: rewards stays at 1 and the state
        // moves to 3.
        ads.showAd(activity) { rewards++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, rewards)
        assertEquals(3, ads.adState().value)
        ads.reset()
        // reset brings the state to 99, the same value that a loader which never loaded reports in
        // the next test.
        assertEquals(99, ads.adState().value)
    }

    @Test
    fun premiumUserNeverLoads() {
        // With AnonymousUser, loadIfNeeded leaves the state at 99.
        AppComponentHolder.userSubComponent = UserComponentImpl(AnonymousUser)
        val ads = loader()
        ads.loadIfNeeded()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(99, ads.adState().value)
    }
}
