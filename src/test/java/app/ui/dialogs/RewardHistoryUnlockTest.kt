package app.ui.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.inject.AppComponentHolder
import app.inject.UserComponentImpl
import app.usertype.FreeUserTypes
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Screens
import testing.spendFreeUses

/** The price history's unlock: once its free uses are spent, a watched ad opens it for a while. */
@RunWith(RobolectricTestRunner::class)
class RewardHistoryUnlockTest {
    @Test
    fun aWatchedAdOpensTheHistory() {
        // A free user type, so the history's allowance counts uses and can run out.
        AppComponentHolder.userSubComponent = UserComponentImpl(FreeUserTypes)
        val allowance = AppComponentHolder.appComponent.historyUnlock()
        // Every free use is spent first, so only the ad can make isAllowed true again.
        spendFreeUses(allowance)
        assertFalse(allowance.isAllowed())

        // the details screen loads the history's ad before it offers it
        AppComponentHolder.appComponent.historyAdManager().loadIfNeeded()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        RewardHistoryUnlockFragment().show(activity.supportFragmentManager, "history")
        Screens.watchAd(activity, "history")
        // The reward arrives asynchronously, so the test waits on the allowance itself rather than
        // asserting straight away.
        Screens.idleUntil { allowance.isAllowed() }

        assertTrue(allowance.isAllowed())
    }
}
