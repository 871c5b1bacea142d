/*
 * Checks that once the list's server stops, the reload a new filter starts ends on ErrorFragment
 * under the "empty" tag, the same tag the no-results screen uses.
 */
package app.deals

import app.filter.FilterSettings
import app.ui.states.ErrorFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.galvomex.xboxsales.MainActivity
import testing.Screens
import testing.StandInServerTest

/** A deal list whose server stops answering: after its retry the list shows the error screen. */
@RunWith(RobolectricTestRunner::class)
class DealListErrorTest : StandInServerTest() {
    @Test
    fun aFailedReloadShowsTheErrorScreen() {
        val activity = screens.open(MainActivity::class.java)
        val games = { Screens.fragments(activity).filterIsInstance<GamesDealsFragment>().firstOrNull() }
        // Waits for a first page, so the failure seen later comes from the reload and not from the
        // first load.
        Screens.idleUntil { games()?.adapter?.items?.isNotEmpty() == true }

        server.stop()
        // A new filter settings value starts a reload, which now reaches a stopped server.
        games()!!.viewModel.setFilterSettingsLiveData(FilterSettings("price:asc", false, "", -1, -1f, -1f, -1f, -1f, ""))
        Screens.idleUntil { games()!!.childFragmentManager.findFragmentByTag("empty") != null }

        assertTrue(games()!!.childFragmentManager.findFragmentByTag("empty") is ErrorFragment)
    }
}
