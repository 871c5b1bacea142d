/*
 * Works on the settings through the app component and AppComponentHolder, then reads the raw
 * SharedPreferences to see which keys each call wrote. Updating the region rebuilds the country
 * sub-component, and setting the user type swaps the user sub-component. The EU check runs in the
 * background against the StandInServerTest server, so that test polls the main looper until a flag
 * appears.
 */
package app.remoteconfig

import android.os.Looper
import app.inject.AppComponentHolder
import app.region.RegionInfo
import app.usertype.AnonymousUser
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInServerTest

/** The user's settings through the app's component: region, user type, free premium and the order id. */
@RunWith(RobolectricTestRunner::class)
class UserSettingsTest : StandInServerTest() {
    private val component get() = AppComponentHolder.appComponent

    /**
     * Read on each use, so it follows the current component.
     */
    private val prefs get() = component.settingsPreferences().settingsPrefs

    @Test
    fun regionChosenByTheUserIsStoredAndRebuildsTheCountry() {
        val settings = component.userSettingsStore()
        // Returns true because the region changed. The rebuild is finished by idling the main
        // looper before the sub-component is checked.
        assertTrue(settings.updateRegion("de-de", true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("de-de", AppComponentHolder.countrySubComponent.region())
        assertEquals("Germany", AppComponentHolder.countrySubComponent.country().name)
        assertEquals("de-de", prefs.getString("region", null))
        assertTrue(settings.isRegionSetByUser())
        // the same region again, already chosen by the user: nothing to do
        assertFalse(settings.updateRegion("de-de", true))
    }

    @Test
    fun premiumIsStoredAsUserTypeOneAndFreePremiumExpires() {
        val settings = component.userSettingsStore()
        settings.setPremiumUser(true)
        // Premium is stored as user type 1 and maps to AnonymousUser. The free check below reads
        // with -1 as its default, so a missing key would fail it.
        assertEquals(1, prefs.getInt("userType", 0))
        assertEquals(AnonymousUser, AppComponentHolder.userSubComponent.userType)
        settings.setFreeUser(true)
        assertEquals(0, prefs.getInt("userType", -1))

        assertFalse(settings.isFreePremium())
        // isFreePremium compares freePremiumUntil with now. One hour ahead counts as free premium;
        // one hour back does not, and also resets the key to -1.
        prefs.edit().putLong("freePremiumUntil", DateTime().plusHours(1).millis).apply()
        assertTrue(settings.isFreePremium())
        prefs.edit().putLong("freePremiumUntil", DateTime().minusHours(1).millis).apply()
        assertFalse(settings.isFreePremium())
        assertEquals(-1L, prefs.getLong("freePremiumUntil", 0))

        settings.setOrderId("GPA.1")
        assertEquals("GPA.1", settings.getOrderId())
    }

    @Test
    fun euCheckStoresTheVendorsAnswerOnce() {
        // An en-us region with the EU flag false, so a positive answer can only come from the
        // check itself.
        AppComponentHolder.countrySubComponent = component.with(RegionInfo("en-us", false))
        EuCitizenshipCheck.checkEuCitizenship(false)
        val deadline = System.currentTimeMillis() + 5000
        // The check answers off the main thread, so the loop drains the main looper and sleeps
        // until the verified flag is set or five seconds pass.
        while (!prefs.getBoolean("userFromEuVerified", false) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(prefs.getBoolean("isUserFromEu", false))
        assertTrue(AppComponentHolder.countrySubComponent.userFromEu.get())
        // verified: no second request unless a recheck is asked for
        val requests = server.requests.size
        EuCitizenshipCheck.checkEuCitizenship(false)
        assertEquals(requests, server.requests.size)
    }

    @Test
    fun sessionsCountOncePerDay() {
        val settings = component.userSettingsStore()
        val today = DateTime().withTimeAtStartOfDay()
        // The last update is at the start of today with a count of 2, so the call sees the same
        // day and leaves the count at 2.
        prefs.edit().putLong("lastAbsoluteSessionsCountUpdate", today.millis).putLong("absoluteSessionsDayCount", 2).apply()
        settings.updateAbsoluteSessionsCount()
        assertEquals(2L, prefs.getLong("absoluteSessionsDayCount", 0))
        // the first session of a later day counts
        prefs.edit().putLong("lastAbsoluteSessionsCountUpdate", today.minusMillis(1).millis).apply()
        settings.updateAbsoluteSessionsCount()
        assertEquals(3L, prefs.getLong("absoluteSessionsDayCount", 0))
    }
}
