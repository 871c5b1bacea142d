package sk.galvomex.xboxsales.ui.comparision

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.inject.AppComponentHolder
import app.inject.UserComponentImpl
import app.ui.dialogs.PriceComparisonDialog
import app.usertype.FreeUserTypes
import com.xbox_deals.sales.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Screens
import testing.spendFreeUses

/** The comparison's unlock: refused after the free uses; its premium dialog's other way is an ad, and the watched ad opens it for a while. */
@RunWith(RobolectricTestRunner::class)
class PriceComparisonUnlockTest {
    @Test
    fun aWatchedAdOpensTheComparison() {
        // A free user type, so the comparison's uses are counted.
        AppComponentHolder.userSubComponent = UserComponentImpl(FreeUserTypes)
        val allowance = AppComponentHolder.appComponent.comparisonUnlock()
        // the free uses run out: each use is counted, and the allowance then refuses
        val uses = spendFreeUses(allowance)
        // Any free quota from 1 to 9 passes.
        assertTrue(uses in 1..9)
        assertFalse(allowance.isAllowed())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PriceComparisonDialog().show(activity.supportFragmentManager, "comparison")
        Screens.idleUntil { (activity.supportFragmentManager.findFragmentByTag("comparison") as DialogFragment?)?.dialog != null }

        (activity.supportFragmentManager.findFragmentByTag("comparison") as DialogFragment).dialog!!
            .findViewById<TextView>(R.id.tvOtherMethod).performClick()
        Screens.watchAd(activity, "ComparisionAdUnlockDialog")
        // The reward is granted asynchronously.
        Screens.idleUntil { allowance.isAllowed() }

        assertTrue(allowance.isAllowed())
    }
}
