package app.consent

import android.os.Looper
import android.widget.TextView
import app.consent.ConsentManager
import app.inject.AppComponentHolder
import com.xbox_deals.sales.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.galvomex.xboxsales.MainActivity
import testing.Screens
import testing.StandInServerTest

/** The first-run terms dialog as MainActivity shows it: agreeing records it in ConsentsPrefs, closes, and the main screen gathers consent. */
@RunWith(RobolectricTestRunner::class)
class InitialTermsDialogTest : StandInServerTest() {
    @Test
    fun agreeingRecordsTellsTheMainScreenAndCloses() {
        val activity = screens.open(MainActivity::class.java)
        // Looked up again on each call, since the dialog fragment appears only after its delay and
        // is removed after agreeing.
        val terms = { activity.supportFragmentManager.findFragmentByTag("TermsInitial") as InitialTermsDialog? }
        // shown after its delay
        Screens.idleUntil { terms()?.dialog != null }
        // Not cancelable, so back or outside taps cannot close it.
        assertFalse(terms()!!.isCancelable)
        val prefs = AppComponentHolder.appComponent.consentState().prefs.consentPrefs
        assertFalse(prefs.getBoolean("agreedWithTerms", false))
        // the main screen holds the consent form back until the terms are agreed
        val consent = AppComponentHolder.appComponent.consentGateway() as ConsentManager
        assertTrue(consent.formPending)

        terms()!!.dialog!!.findViewById<TextView>(R.id.tv_agree).performClick()
        // Runs the work the click posted to the main looper before checking.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(prefs.getBoolean("agreedWithTerms", false))
        assertEquals(20240512L, prefs.getLong("agreedWithTermsAppVersion", 0))
        // Only checks that a time was written; the -1 default means none was.
        assertTrue(prefs.getLong("agreedWithTermsDate", -1) > 0)
        // then it gathers consent, which ends the pending form
        assertFalse(consent.formPending)
        assertNull(activity.supportFragmentManager.findFragmentByTag("TermsInitial"))
    }
}
