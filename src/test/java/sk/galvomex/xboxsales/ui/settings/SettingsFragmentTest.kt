/*
 * Opens MainActivity, switches the bottom navigation to the settings tab, and clicks its rows.
 * Each click idles the main looper, so the row's dialog is attached before dialog(tag) looks it up
 * among Screens.fragments. Choices are confirmed with the MaterialDialog's positive button and
 * read back from the settings or consent preferences. Premium-user tests replace
 * AppComponentHolder.userSubComponent with component.with(AnonymousUser), before start() when a
 * row's visibility depends on the user. The @After resets the default night mode, which is
 * process-wide and changed by the theme test.
 */
package sk.galvomex.xboxsales.ui.settings

import sk.galvomex.xboxsales.ui.web.WebActivity
import android.webkit.WebView
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import app.inject.AppComponentHolder
import app.usertype.AnonymousUser
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.checkItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xbox_deals.sales.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.galvomex.xboxsales.MainActivity
import testing.Screens
import testing.StandInServerTest

/** The settings tab as MainActivity shows it: its rows open their dialogs, and the dialogs store what the user chose. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest : StandInServerTest() {
    private val component get() = AppComponentHolder.appComponent
    /**
     * start() must run before click or dialog; otherwise reading activity throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun start() {
        activity = screens.open(MainActivity::class.java)
        // Setting selectedItemId selects the tab just as a tap would.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.settings
        // The country row belongs to the settings tab, so its presence shows the tab is shown.
        Screens.idleUntil { activity.findViewById<View>(R.id.country) != null }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * first throws if no fragment carries the tag, and the casts fail if the dialog is not a
     * MaterialDialog.
     */
    private fun dialog(tag: String) = (Screens.fragments(activity).first { it.tag == tag } as DialogFragment).dialog as MaterialDialog

    private val settingsPrefs get() = component.settingsPreferences().settingsPrefs

    @Test
    fun freeUserWithoutBillingSeesNeitherPremiumNorSubscriptionRow() {
        start()
        // A free user without billing gets neither the premium row nor the subscription row.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_premium).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.subscription).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.country).visibility)
    }

    @Test
    fun themeChoiceIsStoredAndApplied() {
        start()
        click(R.id.theme)
        val themeDialog = dialog("ThemeDialog")
        // Index 1 is the second entry; the test expects it stored as 1 and applied as
        // MODE_NIGHT_YES.
        themeDialog.checkItem(1)
        themeDialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertEquals(1, settingsPrefs.getInt("themeVariant", -1))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun notificationSwitchesAreStoredOnOk() {
        start()
        click(R.id.notifications)
        val notificationsDialog = dialog("NotificationsDialogFragment")
        val root = notificationsDialog.getCustomView()
        // The watchlist switch starts checked, so unchecking it is a real change.
        assertTrue(root.findViewById<Switch>(R.id.switch_watchlist).isChecked)
        root.findViewById<Switch>(R.id.switch_watchlist).isChecked = false
        root.findViewById<Switch>(R.id.switch_deals).isChecked = false
        notificationsDialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        // Each default passed to the getter is the opposite of the expected value, so a key that
        // was never written fails. For example, allowDwgNotifications is read with false and must
        // be true.
        assertFalse(settingsPrefs.getBoolean("allowDealsNotifications", true))
        assertTrue(settingsPrefs.getBoolean("allowDwgNotifications", false))
        assertFalse(settingsPrefs.getBoolean("allowWatchlistNotifications", true))
        assertTrue(settingsPrefs.getBoolean("muteNotificationsDuringNight", false))
    }

    @Test
    fun theMailSubjectIsTheAppNameMarkedForAPremiumUser() {
        start()
        // Each call clicks the contact row and unwraps the chooser's inner intent; the !! fails if
        // the started intent has no EXTRA_INTENT.
        val mail = {
            click(R.id.contact)
            shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        }
        assertEquals(activity.getString(R.string.app_name), mail().getStringExtra(Intent.EXTRA_SUBJECT))
        // The user is swapped without restarting the activity, so the subject reflects the user
        // type at click time.
        AppComponentHolder.userSubComponent = component.with(AnonymousUser)
        val premium = mail()
        assertEquals(Intent.ACTION_SENDTO, premium.action)
        assertEquals("[PREMIUM] " + activity.getString(R.string.app_name), premium.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("support@mail.example", premium.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun privacySwitchesAreStoredInConsentPrefs() {
        start()
        click(R.id.privacy)
        val privacyDialog = dialog("privacy")
        privacyDialog.getCustomView().findViewById<Switch>(R.id.sw_crashlytics).isChecked = false
        privacyDialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        // Privacy choices are stored in the consent preferences, not in settingsPrefs.
        val consent = component.consentState().prefs.consentPrefs
        // The opposite defaults again make a missing key fail: only crashlytics was turned off,
        // and the other two must read true.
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
        // The terms link sits inside the privacy dialog's custom view.
        dialog("privacy").getCustomView().findViewById<View>(R.id.terms).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)

        val web = Robolectric.buildActivity(WebActivity::class.java, started).setup().get()
        assertEquals(activity.getString(R.string.tac), web.title.toString())
        // ShadowWebView records the last URL loaded into the web view.
        assertEquals("https://policy.vendor.example/xb/terms_and_conditions.html", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun theSubscriptionRowOpensPlaysSubscriptionsPage() {
        // This is set before start(), because for a free user the subscription row is GONE.
        AppComponentHolder.userSubComponent = component.with(AnonymousUser)
        start()
        click(R.id.subscription)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The page's URL carries the sku from profileRepo and the app's own package name.
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=${component.profileRepo().subscriptionSku()}&package=${activity.packageName}",
            page.dataString
        )
    }
}
