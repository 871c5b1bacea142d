package app.consent3

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdsModule
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.net.AppContextHolder
import app.net.AppUtils
import app.net.CurrencyModule
import app.net.EmptyPlaceholder
import app.net.MiscUtils
import app.net.RetrofitModule
import app.net.StethoProvider
import app.ratings.ContentRatingsModule
import com.google.android.gms.internal.ads.di_2
import com.xbox_deals.sales.R
import modules.RepositoryModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The first-run terms dialog: agreeing records it in ConsentsPrefs, tells the host once and closes. */
@RunWith(RobolectricTestRunner::class)
class InitialTermsDialogTest {
    class Host : AppCompatActivity(), TermsAgreedListener {
        var agreed = 0
        override fun onTermsAgreed() { agreed++ }
    }

    @Before
    fun setUp() {
        val url = "http://127.0.0.1:9/"
        AppComponentHolder.appComponent = AppComponentImpl(
            AppContextHolder(RuntimeEnvironment.getApplication()), StethoProvider(), RetrofitModule(url, url), di_2(),
            CurrencyModule(), RepositoryModule(), AppUtils(), ContentRatingsModule(), AdsModule(), MiscUtils(), EmptyPlaceholder()
        )
    }

    @Test
    fun agreeingRecordsTellsTheHostAndCloses() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = InitialTermsDialog()
        dialog.show(host.supportFragmentManager, "TermsInitial")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isCancelable)
        val prefs = AppComponentHolder.appComponent.consentState().prefs.consentPrefs
        assertFalse(prefs.getBoolean("agreedWithTerms", false))

        dialog.dialog!!.findViewById<TextView>(R.id.tv_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(prefs.getBoolean("agreedWithTerms", false))
        assertEquals(20240512L, prefs.getLong("agreedWithTermsAppVersion", 0))
        assertTrue(prefs.getLong("agreedWithTermsDate", -1) > 0)
        assertEquals(1, host.agreed)
        assertNull(host.supportFragmentManager.findFragmentByTag("TermsInitial"))
    }
}
