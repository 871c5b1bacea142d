/*
 * Runs MainActivity over the test server and covers three start-up and settings paths. Picking a
 * country in settings changes the region subcomponent and the path of the deals requests. A raised
 * min_version_code from remote config holds back the deal lists and shows the update dialog.
 * RatingPrompter asks for a rating only on certain day counts and at most once a day. The remote
 * config defaults and ProductListViewModel.autoLoadEnabled are process-wide, so the @After method
 * puts both back.
 */
package sk.galvomex.xboxsales

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import recycler.CountryAdapter
import app.inject.AppComponentHolder
import app.product.list.ProductListViewModel
import app.settings.RatingPrompter
import app.settings.RatingsPrefs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.xbox_deals.sales.R
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Screens
import testing.StandInServerTest

/** The main screen's first-run and settings paths: a new country's deals, the forced update, the rating prompt's days. */
@RunWith(RobolectricTestRunner::class)
class FirstRunAndSettingsTest : StandInServerTest() {
    @After
    fun restoreTheSharedState() {
        // both outlive the test: the remote config's values and the lists' auto-loading switch
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("min_version_code" to 0L))
        ProductListViewModel.autoLoadEnabled = true
    }

    @Test
    fun aCountryPickedInSettingsLoadsThatCountrysDeals() {
        val activity = screens.open(MainActivity::class.java)
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        nav.selectedItemId = R.id.settings
        // The settings screen is built after the tab switch, so the test waits for its country
        // row.
        Screens.idleUntil { activity.findViewById<View>(R.id.country) != null }
        activity.findViewById<View>(R.id.country).performClick()
        // A lambda, so each call looks the dialog up afresh instead of holding an early null.
        val country = { Screens.fragments(activity).firstOrNull { it.tag == "country" } as DialogFragment? }
        Screens.idleUntil { country()?.dialog != null }
        val dialog = country()!!.dialog as MaterialDialog
        val list = dialog.getRecyclerView()
        val index = (list.adapter as CountryAdapter).countries.indexOfFirst { it.id == "de-de" }
        list.scrollToPosition(index)
        // The list gets a size and layout by hand so that the scrolled-to row is given a view
        // holder that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // OK waits for a pick
        assertFalse(dialog.getActionButton(WhichButton.POSITIVE).isEnabled)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Confirming a pick shows the country_changed toast checked next.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(activity.getString(R.string.country_changed), ShadowToast.getTextOfLatestToast())

        // Cleared so that the checks below see only requests made after the change.
        server.requests.clear()
        nav.selectedItemId = R.id.common_deals
        // The euro sign is awaited as the sign that the new country's prices are on screen.
        Screens.idleUntil { Screens.texts(activity.window.decorView).any { it.contains("€") } }
        assertEquals("de-de", AppComponentHolder.countrySubComponent.region())
        // Deals must come from the de-de path and none from en-us.
        assertTrue(server.requests.any { it.startsWith("/de-de/deals?") })
        assertFalse(server.requests.any { it.startsWith("/en-us/deals?") })
    }

    @Test
    fun aNewerRequiredVersionStopsTheListsAndAsksForTheUpdate() {
        // the remote config's defaults are in place; then the backend asks for a newer version
        AppComponentHolder.appComponent.remoteConfig().fetchConfig()
        // Set after fetchConfig has put the normal defaults in place; the test expects this higher
        // min_version_code to require an update.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("min_version_code" to 20990101L))
        // Cleared so that any deals request made while the activity opens would show up.
        server.requests.clear()

        val activity = screens.open(MainActivity::class.java)
        val update = {
            ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>()
                .firstOrNull { activity.getString(R.string.update_required) in Screens.texts(it.window!!.decorView) }
        }
        Screens.idleUntil { update() != null }
        val dialog = update()!!
        // No deals request may have been made once the update is required.
        assertFalse(server.requests.any { "/deals?" in it })

        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // Confirming the update finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theRatingPromptComesOnTheThirdAndEighthDayOnceADay() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("RatingsPrefs", Context.MODE_PRIVATE)
        // First run and last session are both set to yesterday, so every call counts as a start on
        // a new day with sessionsSoFar days already counted.
        val yesterday = DateTime().minusDays(1).millis
        // each app start builds a new prompter
        fun startAfterADay(sessionsSoFar: Long): Boolean {
            prefs.edit().putLong("firstRun", yesterday).putLong("lastSessionDate", yesterday).putLong("daySessionCount", sessionsSoFar).commit()
            return RatingPrompter(AppComponentHolder.appComponent.dealsApi(), RatingsPrefs(context)).shouldShowRatingDialog()
        }

        // One day counted makes this start day 2 with no prompt, and two days counted makes it day
        // 3 with a prompt.
        assertFalse(startAfterADay(1))
        assertTrue(startAfterADay(2))
        // the same day again: no second prompt
        assertFalse(RatingPrompter(AppComponentHolder.appComponent.dealsApi(), RatingsPrefs(context)).shouldShowRatingDialog())
        // A prompt recorded 3 days ago, so the once-a-day rule no longer blocks the next starts.
        prefs.edit().putLong("lastShowedRatingDate", DateTime().minusDays(3).millis).commit()
        // Five days counted makes day 6 with no prompt, and seven days counted makes day 8 with a
        // prompt.
        assertFalse(startAfterADay(5))
        assertTrue(startAfterADay(7))
    }
}
