package sk.galvomex.xboxsales.ui.settings

import sk.galvomex.xboxsales.ui.web.WebActivity
import android.webkit.WebView
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import app.ads.AdsModule
import app.inject.AppComponent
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
import app.region.RegionInfo
import app.usertype.AnonymousUser
import app.usertype.FreeUserTypes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.checkItem
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.gms.internal.ads.di_2
import com.google.firebase.FirebaseApp
import com.xbox_deals.sales.R
import modules.RepositoryModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import recycler.CountryAdapter

/** The settings tab: its rows open their dialogs, and the dialogs store what the user chose. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private lateinit var component: AppComponent
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: SettingsFragment

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        component = AppComponentImpl(
            AppContextHolder(app), StethoProvider(), RetrofitModule(), di_2(),
            CurrencyModule(), RepositoryModule(), AppUtils(), ContentRatingsModule(), AdsModule(), MiscUtils(), EmptyPlaceholder()
        )
        AppComponentHolder.appComponent = component
        AppComponentHolder.countrySubComponent = component.with(RegionInfo("en-us", true))
        AppComponentHolder.userSubComponent = component.with(FreeUserTypes)
    }

    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun start() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun dialog(tag: String): MaterialDialog {
        val f = (fragment.childFragmentManager.findFragmentByTag(tag)
            ?: fragment.parentFragmentManager.findFragmentByTag(tag)) as DialogFragment
        return f.dialog as MaterialDialog
    }

    private val settingsPrefs get() = component.settingsPreferences().settingsPrefs

    @Test
    fun freeUserWithoutBillingSeesNeitherPremiumNorSubscriptionRow() {
        start()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_premium).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.subscription).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.country).visibility)
    }

    @Test
    fun themeChoiceIsStoredAndApplied() {
        start()
        click(R.id.theme)
        val d = dialog("ThemeDialog")
        d.checkItem(1)
        d.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertEquals(1, settingsPrefs.getInt("themeVariant", -1))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun notificationSwitchesAreStoredOnOk() {
        start()
        click(R.id.notifications)
        val d = dialog("NotificationsDialogFragment")
        val root = d.getCustomView()
        assertTrue(root.findViewById<Switch>(R.id.switch_watchlist).isChecked)
        root.findViewById<Switch>(R.id.switch_watchlist).isChecked = false
        root.findViewById<Switch>(R.id.switch_deals).isChecked = false
        d.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertFalse(settingsPrefs.getBoolean("allowDealsNotifications", true))
        assertTrue(settingsPrefs.getBoolean("allowDwgNotifications", false))
        assertFalse(settingsPrefs.getBoolean("allowWatchlistNotifications", true))
        assertTrue(settingsPrefs.getBoolean("muteNotificationsDuringNight", false))
    }

    @Test
    fun countryChangeStoresTheRegionAndRebuildsTheCountryComponent() {
        start()
        click(R.id.country)
        val d = dialog("country")
        val rv = d.getRecyclerView()
        val adapter = rv.adapter as CountryAdapter
        assertEquals(-1, adapter.selectedIndex)
        assertFalse(d.getActionButton(WhichButton.POSITIVE).isEnabled)
        val index = adapter.countries.indexOfFirst { it.id == "de-de" }
        rv.scrollToPosition(index)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 2000)
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
        assertEquals(index, adapter.selectedIndex)
        assertTrue(d.getActionButton(WhichButton.POSITIVE).isEnabled)
        d.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertEquals("de-de", settingsPrefs.getString("region", null))
        assertTrue(settingsPrefs.getBoolean("wasRegionSetByUser", false))
        assertEquals("de-de", AppComponentHolder.countrySubComponent.region())
        assertEquals(activity.getString(R.string.country_changed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun premiumUserMailSubjectIsMarked() {
        AppComponentHolder.userSubComponent = component.with(AnonymousUser)
        start()
        click(R.id.contact)
        val chooser = shadowOf(activity).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith("[PREMIUM] "))
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun freeUserMailSubjectIsTheAppName() {
        start()
        click(R.id.contact)
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun privacySwitchesAreStoredInConsentPrefs() {
        start()
        click(R.id.privacy)
        val f = activity.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment
        val d = f.dialog as MaterialDialog
        d.getCustomView().findViewById<Switch>(R.id.sw_crashlytics).isChecked = false
        d.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        val consent = component.consentState().prefs.consentPrefs
        assertFalse(consent.getBoolean("allowCrashlytics", true))
        assertTrue(consent.getBoolean("allowGoogleAnalytics", false))
        assertTrue(consent.getBoolean("allowPerformanceMonitoring", false))
    }

    @Test
    fun aboutThanksByAppName() {
        start()
        click(R.id.about)
        val text = dialog("AboutDialog").getCustomView().findViewById<TextView>(R.id.textView).text.toString()
        assertTrue(text.contains(activity.getString(R.string.app_name)))
    }

    @Test
    fun theTermsOpenInTheWebScreen() {
        start()
        click(R.id.privacy)
        val f = activity.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment
        (f.dialog as MaterialDialog).getCustomView().findViewById<View>(R.id.terms).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)

        val web = Robolectric.buildActivity(WebActivity::class.java, started).setup().get()
        assertEquals(activity.getString(R.string.tac), web.title.toString())
        assertEquals("https://policy.vendor.example/xb/terms_and_conditions.html", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun theSubscriptionRowOpensPlaysSubscriptionsPage() {
        AppComponentHolder.userSubComponent = component.with(AnonymousUser)
        start()
        click(R.id.subscription)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=${component.profileRepo().subscriptionSku()}&package=${activity.packageName}",
            page.dataString
        )
    }
}
