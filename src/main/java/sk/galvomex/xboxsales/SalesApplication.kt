/*
 * Sets up the process at launch by building the app-wide dependency component and publishing it in
 * AppComponentHolder. Country and user sub-components are then built from stored settings
 * preferences and published as well. Later steps read the component back through the holder, so it
 * must be assigned before they run. After that the code schedules the periodic watchlist update
 * worker, creates notification channels and picks the theme variant. Finally it records first-run
 * data and applies the stored consent flags to analytics, performance monitoring and crash
 * reporting.
 */
package sk.galvomex.xboxsales

import telemetry.AnalyticsLogger
import telemetry.CrashReporter
import android.app.Application
import android.os.Build
import app.ads.AdsModule
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.net.GsonModule
import com.google.firebase.perf.FirebasePerformance
import debug.BecomeFreeUserAction
import debug.BecomePremiumAction
import debug.CancelFreePremiumAction
import app.actions.CancelHistoryAdAction
import app.actions.CancelPriceComparisonAdAction
import app.actions.CancelRemovedAdsAction
import app.actions.ClearWatchlistAction
import app.actions.ClearWatchlistBackupAction
import app.actions.DelayedUpdateWatchlistAction
import app.actions.FreeWatchlistSizeAction
import app.actions.RegCode
import app.actions.RegionSelectedAction
import app.actions.SimulateRemoveAdsAction
import app.actions.UpdateWatchlistAction
import debugmenu.DebugMenuAppearance
import debugmenu.DebugMenuModule
import debugmenu.DebugMenuTrigger
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.inject.CountryComponentImpl
import app.inject.UserComponentImpl
import app.ratings.ContentRatingsModule
import modules.RepositoryModule
import app.net.RetrofitModule
import app.net.AppContextHolder
import app.net.AppUtils
import app.net.CurrencyModule
import app.net.EmptyPlaceholder
import app.net.MiscUtils
import app.net.StethoProvider
import app.notification.NotificationHelper
import app.region.RegionInfo
import sk.galvomex.xboxsales.watchlist.WatchlistUpdateWorker
import startup.AppInitializer
import theme.ThemeHolder
import org.joda.time.DateTime
import usertype.AnonymousUser
import usertype.FreeUser
import usertype.UserType
import java.util.concurrent.TimeUnit

class SalesApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppInitializer.initialize(this)

        // Every module is created fresh here and passed to one AppComponentImpl. It has to be
        // assigned to the holder straight away, because the region, user type, theme, first-run
        // and consent steps below fetch it through AppComponentHolder rather than through this
        // local variable.
        val appComponent = AppComponentImpl(
            AppContextHolder(this),
            StethoProvider(),
            RetrofitModule(),
            GsonModule(),
            CurrencyModule(),
            RepositoryModule(),
            AppUtils(),
            ContentRatingsModule(),
            AdsModule(),
            MiscUtils(),
            EmptyPlaceholder()
        )
        AppComponentHolder.appComponent = appComponent

        val settingsPreferences = appComponent.settingsPreferences()
        // The region and the EU flag come from settings prefs, with "en-us" and true as the
        // fallbacks when nothing is stored, and together they feed the RegionInfo for the country
        // component.
        val (region, isUserFromEu) = settingsPreferences.run {
            settingsPrefs.getString("region", "en-us")!! to
                    settingsPrefs.getBoolean("isUserFromEu", true)
        }
        val countryComponent = CountryComponentImpl(
            appComponent,
            RegionInfo(region, isUserFromEu)
        )
        // The region is pushed into the user settings store only when the user chose it. A
        // defaulted region still builds the country component but is never written there.
        if (settingsPreferences.settingsPrefs.getBoolean("wasRegionSetByUser", false)) {
            AppComponentHolder.appComponent.userSettingsStore().setRegion(region)
        }
        AppComponentHolder.countrySubComponent = countryComponent

        val userSettingsStore = AppComponentHolder.appComponent.userSettingsStore()
        // Stored userType 1 is the premium AnonymousUser; anything else, the default 0 included, is
        // the free user, as in UserSettings.
        val userType: UserType =
            when (settingsPreferences.settingsPrefs.getInt("userType", 0)) {
                1 -> AnonymousUser
                else -> FreeUser
            }
        userSettingsStore.setUserType(userType)
        // The user component is built from the same userType that was just given to the settings
        // store, so both start out in agreement.
        AppComponentHolder.userSubComponent = UserComponentImpl(userType)

        CrashReporter.crashlytics

        // Only a connected network is required, and the battery, charging, idle and storage
        // conditions are all switched off explicitly.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .setRequiresDeviceIdle(false)
            .setRequiresStorageNotLow(false)
            .build()

        // The worker runs every hour, and its first run is held back until five minutes after
        // enqueueing.
        val workRequest = PeriodicWorkRequestBuilder<WatchlistUpdateWorker>(1, TimeUnit.HOURS)
            .setInitialDelay(5, TimeUnit.MINUTES)
            .setConstraints(constraints).build()
        try {
            val wm = WorkManager.getInstance(this)
            // Because the work is unique and uses KEEP, relaunching the app leaves an already
            // scheduled request and its timing in place instead of replacing it.
            wm.enqueueUniquePeriodicWork(
                "watchlist_update",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest
            )
        } catch (e: IllegalStateException) {
            // WorkManager.getInstance throws IllegalStateException when WorkManager is not
            // initialized. The failure is logged here and startup carries on without the schedule.
            CrashReporter.logException("Failed to schedule watchlist update", e)
        }

        // Debug menu configuration
        DebugMenuTrigger.SWIPE_ONLY
        val regions = listOf(RegCode("es-ar"), RegCode("en-us"), RegCode("sk-sk"))
        DebugMenuModule.SelectionList(regions, RegionSelectedAction)
        DebugMenuAppearance.Defaults.value
        DebugMenuModule.Padding(0)
        DebugMenuModule.Text("Debug menu", 6)
        DebugMenuModule.Button("Update watchlist", UpdateWatchlistAction)
        DebugMenuModule.Button("Update watchlist in 10 s", DelayedUpdateWatchlistAction)
        DebugMenuModule.Button("Clear watchlist, preserve backup", ClearWatchlistAction)
        DebugMenuModule.Button("Clear watchlist backup, preserve watchlist", ClearWatchlistBackupAction)
        DebugMenuModule.Divider(0)
        DebugMenuModule.Button("Become Premium", BecomePremiumAction)
        DebugMenuModule.Button("Become Free User", BecomeFreeUserAction)
        DebugMenuModule.Button("Cancel Free Premium", CancelFreePremiumAction)
        DebugMenuModule.Button("Cancel history via ad", CancelHistoryAdAction)
        DebugMenuModule.Button("Cancel price comparison via ad", CancelPriceComparisonAdAction)
        DebugMenuModule.Button("Simulate remove ads via ad", SimulateRemoveAdsAction)
        DebugMenuModule.Button("Cancel removed ads", CancelRemovedAdsAction)
        DebugMenuModule.Button("Free watchlist size to 10", FreeWatchlistSizeAction)
        DebugMenuModule.Divider(0)
        DebugMenuModule.Insets(20, 55)

        NotificationHelper.createChannels(this)

        // A value of -1 is the default returned when no variant is stored. On API 28 and below,
        // both -1 and 2 become 0, while on newer versions -1 becomes 2. Any other value is used as
        // stored, so 1 stays 1 everywhere and 2 stays 2 on Android 10.
        val themeVariant = AppComponentHolder.appComponent.settingsPreferences().settingsPrefs.getInt("themeVariant", -1)
        ThemeHolder.set(
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (themeVariant == -1 || themeVariant == 2) {
                    0
                } else {
                    themeVariant
                }
            } else {
                if (themeVariant == -1) {
                    2
                } else {
                    themeVariant
                }
            }
        )

        AppComponentHolder.appComponent.settingsPreferences().apply {
            // firstRunDate is written only while it still reads as the -1 default. As a result,
            // the first launch's timestamp and the fixed firstInstalledVersion value are kept on
            // every later launch.
            if (settingsPrefs.getLong("firstRunDate", -1L) == -1L) {
                settingsPrefs.edit().putLong("firstRunDate", DateTime().millis).apply()
                settingsPrefs.edit().putInt("firstInstalledVersion", 20240512).apply()
            }
        }
        AppComponentHolder.appComponent.consentState().run {
            // Each consent flag defaults to true when absent and is applied again on every launch,
            // so a stored false turns that kind of collection off from startup onward.
            val allowGoogleAnalytics = prefs.consentPrefs.getBoolean("allowGoogleAnalytics", true)
            AnalyticsLogger.analytics.setAnalyticsCollectionEnabled(allowGoogleAnalytics)
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(
                prefs.consentPrefs.getBoolean("allowPerformanceMonitoring", true)
            )
            CrashReporter.setCollectionEnabled(
                (prefs.consentPrefs.getBoolean("allowCrashlytics", true))
            )
        }

    }
}
