/*
 * Shows RemoveAdsAdDialog over an activity, completes its rewarded ad and checks that the user
 * settings store then reports free premium. On DetailsActivity the test also expects the activity
 * to leave its in-store state and to set an OK result whose intent carries adsRemoved.
 */
package app.ui.dialogs

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsService
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sk.galvomex.xboxsales.MainActivity
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import testing.Screens
import testing.StandInServerTest

/** Removing ads by a watched ad (the remove-ads dialog's ad route), from the lists and from a product's details. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest : StandInServerTest() {
    /**
     * A getter, so each read reaches the store of the current app component.
     */
    private val settings get() = AppComponentHolder.appComponent.userSettingsStore()

    private fun watchTheAd(activity: AppCompatActivity) {
        // The ad manager is loaded first so the dialog has an ad to show.
        AppComponentHolder.appComponent.removeAdsAdManager().loadIfNeeded()
        RemoveAdsAdDialog().show(activity.supportFragmentManager, "removeAds")
        Screens.watchAd(activity, "removeAds")
        // Returns only once the reward has switched free premium on.
        Screens.idleUntil { settings.isFreePremium() }
    }

    @Test
    fun aWatchedAdRemovesTheListsAds() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The test starts without free premium, so the later true can only come from the ad.
        assertFalse(settings.isFreePremium())
        watchTheAd(controller.get())

        assertTrue(settings.isFreePremium())
        controller.pause().stop().destroy()
    }

    @Test
    fun aWatchedAdOnTheDetailsRemovesItsAdsAndTellsTheList() {
        // Marking the custom tabs action as unbindable makes bindService for it return false, so
        // the details screen gets no tabs service.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val component = AppComponentHolder.appComponent as AppComponentImpl
        component.remoteConfig().fetchConfig() // its defaults, as MainActivity loads them at start
        // A real deal from the server is serialized into the productDetails extra that the details
        // screen reads.
        val item = component.dealsApi().getDeals("en-us", 0, 1, "games", null).blockingGet().items.first()
        val intent = Intent(component.context(), DetailsActivity::class.java).putExtra("productDetails", component.gson().toJson(item))
        val controller = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup()
        watchTheAd(controller.get())
        // Resuming after the ad lets the details screen act on the new setting before the asserts
        // run.
        controller.pause().resume()

        assertTrue(settings.isFreePremium())
        assertFalse(controller.get().isInStore)
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        // The result intent must carry adsRemoved as true, and the false default catches a missing
        // extra.
        assertTrue(shadowOf(controller.get()).resultIntent.getBooleanExtra("adsRemoved", false))
        controller.pause().stop().destroy()
    }
}
