/*
 * Runs the app's main screen: it builds the bottom-navigation layout and wires it to the
 * navigation controller, unless remote config turns on a main error message, in which case
 * navigation is torn down and an ErrorFragment is shown instead. Around that it drives the
 * first-run flow: a terms dialog 3 seconds into onStart until "agreedWithTerms" is stored, then a
 * country picker 2 seconds in until the region is set by the user, with consent gathered after
 * terms are agreed. Both delays are RxJava timers kept in disposables, which onStop clears, so a
 * dialog still waiting is dropped and scheduled again on the next onStart. Ad SDK start-up is
 * guarded by an atomic flag, and the ad managers are reset only when the activity is finishing for
 * a non-anonymous user.
 */
package sk.galvomex.xboxsales

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.functions.BiConsumer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.ads.MobileAdsInitializer
import telemetry.AnalyticsLogger
import telemetry.CrashReporter
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBindings
import app.watchlist.BaseRewardActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.xbox_deals.sales.R
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.consent.ConsentGateway
import app.consent.ConsentGatheredCallback
import databinding.MainBinding
import app.inject.AppComponentHolder
import app.ui.states.ErrorFragment
import app.ui.base.BaseFragment
import app.ui.dialogs.UploadCrashlyticsDialog
import app.main.ActivityFinisher
import app.main.MultiObserver
import app.main.NavVisibilityListener
import app.main.TermsDialogConsumer
import store.common.model.Country
import app.notification.NotificationPermissionChecker
import app.settings.CountryDialog
import app.settings.CountrySelectionListener
import app.consent.TermsAgreedListener
import app.remoteconfig.EuCitizenshipCheck
import app.product.list.ProductListViewModel
import app.main.AdsResultCallback
import app.dispatch.SearchResultCallback
import app.dispatch.TabConfigurator
import app.consent2.SettingsPreferences
import user.AnonymousUser
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import sk.galvomex.xboxsales.ui.search.SearchActivity

@Suppress("DEPRECATION")
class MainActivity : BaseRewardActivity(), CountrySelectionListener, TermsAgreedListener {
    /**
     * Holds the pending timer subscriptions from showCountryDialogDelayed and onStart; onStop
     * clears it rather than disposing it, so the same container can be reused on the next onStart.
     */
    val disposables = CompositeDisposable()
    /**
     * Set in onCreate once all required views are found and nulled in onDestroy; the !! uses in
     * hideRemoveAdsMenu, onCountrySelected and onStart depend on being called between those two
     * points.
     */
    var binding: MainBinding? = null

    var lastTimestamp: Long = 0

    /**
     * True only from showing the initial country dialog until the next onCountrySelected, so
     * "country_set_initial" is logged for that first pick only; reset if showing the dialog
     * throws.
     */
    var countryPickerPending = false
    /**
     * Registered as a field initializer so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires; search results are passed to
     * SearchResultCallback.
     */
    val searchLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SearchResultCallback(this)
    )

    /**
     * Same early registration as searchLauncher, with results passed to AdsResultCallback for this
     * activity.
     */
    val adsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            AdsResultCallback(this)
        )

    /**
     * Stays null unless onCreate finds that notifications cannot be posted on API 33 or later; the
     * result goes to TabConfigurator with 2.
     */
    var notificationPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * getAndSet makes ad initialization start at most once per activity instance, even when
     * initializeAdsIfNeeded is reached from more than one path.
     */
    val adsInitializationStarted = AtomicBoolean(false)
    /**
     * -1 means no leave is recorded; onUserLeaveHint stores a timestamp and onStart reads it and
     * resets it.
     */
    var leftAppTimeMillis = -1L
    /**
     * Read and cleared once in onResume, which then logs whether notifications are allowed now.
     */
    var returnedFromNotificationSettings = false


    /**
     * Observes the remove-ads state with this activity's lifecycle and acts only on value 3: it
     * records the removal in user settings, hides the menu item and shows a toast. Any exception
     * from the toast is swallowed, so it cannot undo the steps already done.
     */
    override fun onScreenReady() {
        val appComponent = AppComponentHolder.appComponent
        appComponent.removeAdsAdManager().adState().observe(this) {
            if (it != 3) return@observe
            AppComponentHolder.appComponent.userSettingsStore().markAdsRemoved()
            hideRemoveAdsMenu()
            try {
                Toast.makeText(this@MainActivity, R.string.ads_were_removed, Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
            }
        }
        // The removal's rewarded ad, offered by the remove-ads dialog that just closed; its reward is the state 3 above.
        appComponent.removeAdsAdManager().showAd(this) {}
    }

    /**
     * Anonymous users are skipped without touching the flag, so a later call after the user type
     * changes can still initialize. For other users, getAndSet returns the previous value: the
     * first call sees false and proceeds, and every later call sees true and returns.
     */
    fun initializeAdsIfNeeded() {
        val current = AppComponentHolder.userSubComponent.userType
        if (current != AnonymousUser) {
            if (adsInitializationStarted.getAndSet(true)) {
                return
            }

            MobileAdsInitializer.initialize(this@MainActivity)
        }
    }

    /**
     * Takes the first child fragment of the primary navigation fragment and, if it is a
     * BaseFragment, calls releaseResources on it before hiding the remove_ads toolbar item. The
     * safe calls on menu and findItem mean nothing happens if either is absent.
     */
    fun hideRemoveAdsMenu() {
        val primaryNavFragment =
            supportFragmentManager.primaryNavigationFragment
        val childFragmentManager = primaryNavFragment?.childFragmentManager
        if (childFragmentManager != null) {
            val fragments: List<Fragment> = childFragmentManager.fragments
            val firstFragment: Fragment? = fragments.first()

            if (firstFragment is BaseFragment) {
                (firstFragment).releaseResources()
            }
        }
        binding!!.toolbar.menu?.findItem(R.id.remove_ads)?.setVisible(false)
    }

    /**
     * Does nothing while a fragment tagged "country" exists, so repeated starts do not stack
     * dialogs. The timer runs on io and is observed on the main thread because the dialog must be
     * shown there. For example, onStart passes 2000, so the picker appears about 2 s after start
     * unless onStop clears the subscription first.
     */
    fun showCountryDialogDelayed(delay: Long) {
        if (supportFragmentManager.findFragmentByTag("country") == null) {
            val singleDelay = Single.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val consumer =
                BiConsumer<Long, Throwable> { _, _ ->
                    try {
                        countryPickerPending = true
                        AnalyticsLogger.logEvent("open_initial_country", null)
                        val dialog = CountryDialog()
                        val args = Bundle()
                        // The initial picker is created with showCancel set to false.
                        args.putBoolean("showCancel", false)
                        dialog.arguments = args
                        dialog.show(supportFragmentManager, "country")
                    } catch (ex: IllegalStateException) {
                        countryPickerPending = false
                    }
                }
            val disposable = singleDelay.subscribe(consumer)
            disposables.add(disposable)
        }
    }

    /**
     * Unless the settings tab is selected, this switches the bottom navigation to common_deals.
     * The initial-selection event is then logged once, guarded by countryPickerPending.
     */
    override fun onCountrySelected(country: Country) {
        val navView = binding!!.navView
        if (navView.selectedItemId != R.id.settings) {
            navView.selectedItemId = R.id.common_deals
        }
        if (countryPickerPending) {
            countryPickerPending = false
            AnalyticsLogger.logEvent("country_set_initial", null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = AppComponentHolder.appComponent

        // Without stored agreement to the terms, the consent form is marked pending so that it
        // waits for the terms step.
        if (!appComponent.consentState().prefs.consentPrefs.getBoolean("agreedWithTerms", false)) {

            appComponent.consentGateway().setFormPending(this)
        }

        val settingsRepository = BaseRewardActivity.settingsRepository
        val regionSetByUser = settingsRepository.isRegionSetByUser()

        val anonymousUser = AnonymousUser
        val currentUser = AppComponentHolder.userSubComponent.userType
        // Consent is gathered at creation only when the region was set by the user and the user is
        // not anonymous; first-run users reach gatherConsent through onTermsAgreed instead.
        if (regionSetByUser && currentUser != anonymousUser && AppComponentHolder.userSubComponent.userType != anonymousUser) {
            val gateway: ConsentGateway = AppComponentHolder.appComponent.consentGateway()
            gateway.gatherConsent(this, ConsentGatheredCallback(gateway, this))
        }

        AppComponentHolder.appComponent.remoteConfig().fetchConfig()

        val inflater: LayoutInflater = LayoutInflater.from(this)

        // Inflated with no parent; each required child is then looked up by ID, and a
        // NullPointerException naming the missing resource stops creation.
        val rootView: View = inflater.inflate(R.layout.activity_main, null, false)

        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(rootView, R.id.app_bar_layout)
        if (appBarLayout == null) {
            val missingId: String = rootView.getResources().getResourceName(R.id.app_bar_layout)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val root = rootView as CoordinatorLayout

        val fab = ViewBindings.findChildViewById<FloatingActionButton>(rootView, R.id.fab)
        if (fab == null) {
            val missingId: String = rootView.getResources().getResourceName(R.id.fab)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val frameError = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.frame_error)
        if (frameError == null) {
            val missingId: String = rootView.getResources().getResourceName(R.id.frame_error)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val navView = ViewBindings.findChildViewById<BottomNavigationView>(rootView, R.id.nav_view)
        if (navView == null) {
            val missingId: String = rootView.getResources().getResourceName(R.id.nav_view)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val separatorToolbar = ViewBindings.findChildViewById<View>(rootView, R.id.separator_toolbar)
        if (separatorToolbar == null) {
            val missingId: String = rootView.getResources().getResourceName(R.id.separator_toolbar)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar)
        if (toolbar == null) {
            val missingId: String = rootView.getResources().getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The fab is checked above but not passed into MainBinding.
        this.binding = MainBinding(root, appBarLayout, frameError, navView, separatorToolbar, toolbar)
        setContentView(root)

        // The toolbar must be the support action bar before setupActionBarWithNavController below
        // attaches the navigation titles and Up button to it.
        setSupportActionBar(this.binding!!.toolbar)
        appComponent.profileRepo().refresh()
        settingsRepository.updateAbsoluteSessionsCount()

        // Ads start here only when the gateway already allows ad requests; a repeated call later
        // returns early because of the atomic flag.
        if (appComponent.consentGateway().canRequestAds()) {
            initializeAdsIfNeeded()
        }

        if (!getRemoteConfig().isActivateMainAppErrorMessage) {
            val navController = Navigation.findNavController(this, R.id.nav_host_fragment)

            // The four tabs are top-level destinations, so none of them shows an Up arrow. The
            // fallback listener returns false when navigate-up has nothing to pop.
            val appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder(
                setOf(
                    R.id.common_deals,
                    R.id.membership_sale,
                    R.id.watchlist,
                    R.id.settings
                )
            )
                .setFallbackOnNavigateUpListener(object : AppBarConfiguration.OnNavigateUpListener {
                    override fun onNavigateUp(): Boolean {
                        return false
                    }
                })
                .build()

            setupActionBarWithNavController(navController, appBarConfiguration)
            navView.setupWithNavController(navController)

            // NavVisibilityListener is notified of every destination change on this controller.
            navController.addOnDestinationChangedListener(NavVisibilityListener(this))
        } else {
            // Error mode: the bottom navigation's menu and child views are cleared and the nav
            // host is hidden, so only the ErrorFragment in frame_error remains, built from the
            // remote title, message and icon variant.
            navView.getMenu().clear()

            navView.removeAllViews()

            val navHostFragment = findViewById<View?>(R.id.nav_host_fragment)
            if (navHostFragment != null) {
                navHostFragment.setVisibility(View.GONE)
            }

            val title = getRemoteConfig().mainAppErrorTitle

            val subtitle = getRemoteConfig().mainAppErrorMessage

            val iconVariant = getRemoteConfig().mainAppErrorIconVariant.toInt()
            val args = Bundle()
            args.putString("Title", title)
            args.putString("Message", subtitle)
            args.putInt("variant", iconVariant)
            val errorFragment = ErrorFragment()
            errorFragment.arguments = args
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.frame_error, errorFragment)
            transaction.commit()
        }

        // Runs only on a fresh creation, so a recreation does not re-apply the launch tab or log
        // the notification open again. A path of "watchlist" maps to watchlist, "swg" to
        // membership_sale, any other non-null value to common_deals, and null leaves the tab
        // unchanged.
        if (savedInstanceState == null) {
            val launchIntent = getIntent()
            if (launchIntent != null) {
                val path = launchIntent.getStringExtra("path")
                if (path != null) {
                    when (path) {
                        "watchlist" -> navView.setSelectedItemId(R.id.watchlist)
                        "swg" -> navView.setSelectedItemId(R.id.membership_sale)
                        else -> navView.setSelectedItemId(R.id.common_deals)
                    }
                }
                if (launchIntent.getBooleanExtra("from_notification", false)) {
                    // A missing channel is replaced so the event always carries a non-null source.
                    var channel = launchIntent.getStringExtra("notification channel")
                    if (channel == null) {
                        channel = ""
                    }

                    AnalyticsLogger.logEvent(
                        "app_opened_from_notification",
                        mapOf("source" to channel)
                    )
                }
            }
        }

        // Density lookup failures are reported to the crash reporter and not rethrown, so creation
        // continues.
        try {
            val density = getString(R.string.density)
            CrashReporter.log("Screen density: $density")
        } catch (ex: Exception) {
            CrashReporter.logException("Exception in loading density", ex)
        }
        val minVersionCode = AppComponentHolder.appComponent.remoteConfig().minVersionCode
        val versionCode = 20240512L
        // The comparison is strict: a remote minimum equal to versionCode shows nothing, and any
        // higher value stops product auto-loading and shows a dialog that cannot be cancelled,
        // whose only button goes to ActivityFinisher.
        if (versionCode < minVersionCode) {
            ProductListViewModel.autoLoadEnabled = false
            val updateDialog = MaterialDialog(this)
            updateDialog.cancelable(false)
            updateDialog.message(R.string.update_required_text)
            updateDialog.title(R.string.update_required)
            updateDialog.positiveButton(R.string.update_now, click = ActivityFinisher(this))
            updateDialog.show()
        }

        // The category counters are observed for this activity's lifecycle through MultiObserver
        // with 0.
        AppComponentHolder.appComponent.counterStore().getCategoriesLiveData().observe(this, MultiObserver(this, 0))

        val checker = notificationPermissionChecker()
        // The POST_NOTIFICATIONS runtime permission exists only from API 33 (TIRAMISU), so the
        // launcher is registered there and only while posting is not allowed; registering in
        // onCreate keeps it before STARTED.
        if (!checker.canPostNotifications() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                TabConfigurator(this, 2)
            )
        }

        // Anonymous users only get their consent info refreshed here; they never reach
        // gatherConsent in onCreate.
        if (AppComponentHolder.userSubComponent.userType == AnonymousUser) {
            AppComponentHolder.appComponent.consentGateway().updateConsentInfo(this)
        }
    }


    /**
     * isFinishing separates a real exit from a configuration-change recreation, so the four ad
     * managers are reset only on exit and only for non-anonymous users.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        if (isFinishing()) {
            val appComponent = AppComponentHolder.appComponent
            if (AppComponentHolder.userSubComponent.userType != AnonymousUser) {
                appComponent.historyAdManager().reset()
                appComponent.watchlistAdManager().reset()
                appComponent.removeAdsAdManager().reset()
                appComponent.comparisonAdManager().reset()
            }
        }
    }

    /**
     * Nothing is inflated here; returning true lets the menu be displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * While the error message is active, every item goes straight to super, so search and log
     * upload are not handled. Search opens with suggestions allowed and a reveal origin of 0,0,
     * launched through searchLauncher.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (getRemoteConfig().isActivateMainAppErrorMessage) {
            return super.onOptionsItemSelected(item)
        }
        val id = item.itemId

        if (id == R.id.search) {
            val intent = SearchActivity.createIntent(this)
                .putExtra("allowSuggestions", true).putExtra("revealX", 0).putExtra("revealY", 0)
            searchLauncher.launch(intent, null)
            AnalyticsLogger.logEvent("open_search_via_menu", null)
            return true
        } else if (id == R.id.upload_logs) {
            CrashReporter.log("Log upload requested.")
            UploadCrashlyticsDialog().show(supportFragmentManager, "upload_logs")
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Compares the notification state after a visit to system settings and logs granted or denied,
     * once per flagged return.
     */
    override fun onResume() {
        super.onResume()
        if (returnedFromNotificationSettings) {
            returnedFromNotificationSettings = false
            if (notificationPermissionChecker().canPostNotifications()) {
                AnalyticsLogger.logEvent("permission_notification_system_setting_granted", null)
            } else {
                AnalyticsLogger.logEvent("permission_notification_system_setting_denied", null)
            }
        }
    }

    /**
     * The EU check runs on every start. Without agreement to the terms, the terms dialog is
     * scheduled 3 s out unless "TermsInitial" already exists, and "open_initial_terms_privacy" is
     * logged on each such start. After agreement, the country picker is scheduled only while the
     * region is still unset by the user.
     */
    override fun onStart() {
        super.onStart()
        EuCitizenshipCheck.checkEuCitizenship(false)

        val appComponent = AppComponentHolder.appComponent
        val agreed = appComponent.consentState().prefs.consentPrefs.getBoolean("agreedWithTerms", false)
        if (!agreed) {
            val fm = supportFragmentManager
            if (fm.findFragmentByTag("TermsInitial") == null) {
                val delay = 3L
                val singleDelay = Single.timer(delay, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val showTerms = TermsDialogConsumer(this)
                val disposable = singleDelay.subscribe(showTerms)
                disposables.add(disposable)
            }
            AnalyticsLogger.logEvent("open_initial_terms_privacy", null)
        } else {
            val settingsRepository = BaseRewardActivity.settingsRepository
            if (!settingsRepository.isRegionSetByUser()) {
                val delay = 2000L
                showCountryDialogDelayed(delay)
            }
        }

        // Dividing by 1000 gives seconds, so the threshold is more than 3000 s (50 minutes). For
        // example, leaving 3,100,000 ms ago gives 3100, which is over the limit: the app bar is
        // expanded without animation and the current tab is reassigned to itself. The reset to -1
        // means each recorded leave is counted only once.
        val nowTimeMillis = System.currentTimeMillis()
        if (leftAppTimeMillis > -1L &&
            (nowTimeMillis - leftAppTimeMillis) / 1000 > 3000
        ) {
            binding!!.appBarLayout.setExpanded(true, false)
            val navView = binding!!.navView
            navView.selectedItemId = navView.selectedItemId
        }
        leftAppTimeMillis = -1
    }

    /**
     * Runs the same gatherConsent call that onCreate uses for returning users, right after logging
     * the agreement.
     */
    override fun onTermsAgreed() {
        AnalyticsLogger.logEvent("agreed_with_terms", null)
        val appComponent = AppComponentHolder.appComponent
        appComponent.consentGateway().gatherConsent(this@MainActivity, ConsentGatheredCallback(appComponent.consentGateway(), this))
    }

    override fun onStop() {
        super.onStop()
        // clear cancels any terms or country timer that has not fired yet and leaves the container
        // open for the timers scheduled on the next onStart.
        disposables.clear()
    }

    /**
     * Fires when the user leaves by their own action, such as pressing Home, so leftAppTimeMillis
     * is not set by every kind of backgrounding.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        leftAppTimeMillis = System.currentTimeMillis()
    }

    companion object {
        val initialFlag = 0

        /**
         * Builds a new checker from the app context and settings preferences on each call; nothing
         * is cached between the calls made in onCreate and onResume.
         */
        fun notificationPermissionChecker(): NotificationPermissionChecker {
            val appComponent = AppComponentHolder.appComponent
            val context = appComponent.context()
            val preferences: SettingsPreferences = appComponent.settingsPreferences()
            val checker = NotificationPermissionChecker(context, preferences)
            return checker
        }
    }
}
