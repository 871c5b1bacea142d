/*
 * Reacts to the result of an activity launched from the main screen. First it may show a
 * notification permission dialog, limited by the platform version, by the permission still
 * missing, and by a request count and last-request day session kept in preferences. Only when that
 * dialog is not shown does it check whether to offer a rating dialog, which appears on the main
 * thread after 600 ms. Last, an adsRemoved extra set to true hides the remove-ads menu.
 */
package app.main

import com.codemybrainsout.ratingdialog.RatingDialog
import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.inject.AppComponentHolder
import app.ui.dialogs.NotificationPermissionDialog
import com.xbox_deals.sales.R
import java.util.concurrent.TimeUnit
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

/**
 * The target is cast to MainActivity, so an instance only works when built with it.
 */
class AdsResultCallback(private val target: Any) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as MainActivity
        // Set only when the permission dialog is shown, so at most one of the two dialogs opens
        // per result.
        var informedWithDialog = false
        if (!MainActivity.notificationPermissionChecker().canPostNotifications()) {
            val checker = MainActivity.notificationPermissionChecker()
            // TIRAMISU is API 33, where posting notifications needs a runtime permission; counts
            // of three or more stop all further requests.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !checker.canPostNotifications() &&
                checker.prefs.preferences.getInt("notificationPermissionRequestCount", 0) < 3
            ) {
                val settings = MainActivity.notificationPermissionChecker().prefs
                val daySession = settings.preferences.getLong("absoluteSessionsDayCount", 0L).toInt()
                val preferences = settings.preferences
                val requestCount = preferences.getInt("notificationPermissionRequestCount", 0)
                // Ask on the first day session, then at most once more on a later day and once after a two-day gap
                val shouldRequest = if (daySession == 1) {
                    // On day session 1 it asks only if no request day was ever stored, since the
                    // default is -1.
                    preferences.getInt("notificationPermissionLastRequestOnDaySession", -1) == -1
                } else {
                    // Example: count 1, last asked on session 1, now session 2 gives true; count
                    // 2, last asked on session 2, now session 5 gives 5-2=3>2, true, but session 4
                    // gives false.
                    requestCount < 1 || (if (requestCount == 1) {
                        daySession != preferences.getInt("notificationPermissionLastRequestOnDaySession", -1)
                    } else {
                        requestCount == 2 &&
                            daySession - preferences.getInt("notificationPermissionLastRequestOnDaySession", -1) > 2
                    })
                }
                if (shouldRequest) {
                    // A count of 0, or a stored negative value, restarts at 1; otherwise the count
                    // goes up by one.
                    val newCount = if (requestCount < 1) 1 else requestCount + 1
                    preferences.edit().putInt("notificationPermissionRequestCount", newCount).apply()
                    // Both values are applied asynchronously, and the next result reads them to
                    // decide whether to ask again.
                    preferences.edit().putInt("notificationPermissionLastRequestOnDaySession", daySession).apply()
                }
                if (shouldRequest) {
                    NotificationPermissionDialog().show(activity.supportFragmentManager, "permission")
                    AnalyticsLogger.logEvent("permission_notification_dialog_showed", null)
                    informedWithDialog = true
                }
            }
        }
        if (!informedWithDialog) {
            val ratingManager = AppComponentHolder.appComponent.ratingPrompterProvider.get()
            if (ratingManager.shouldShowRatingDialog()) {
                val builder = RatingDialog.Builder(activity)
                builder.threshold = 3.2f
                builder.titleTextColor = R.color.titleTextColor
                builder.ratingThresholdClearedListener = RatingStoreListener(ratingManager, activity)
                val inAppRatingDialog = RatingDialog(activity, builder)
                inAppRatingDialog.setCanceledOnTouchOutside(false)
                // The delay runs on the io scheduler, and RatingDialogConsumer receives the tick
                // on the main thread.
                val timer = Single.timer(600L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val disposable = timer.subscribe(RatingDialogConsumer(inAppRatingDialog, ratingManager))
                // Held in the activity's disposables together with its other subscriptions.
                activity.disposables.add(disposable)
            }
        }
        val data = result.data
        // Checked whichever dialog was shown; missing data or a missing extra leaves the menu as
        // it is.
        if (data != null && data.getBooleanExtra("adsRemoved", false)) {
            activity.hideRemoveAdsMenu()
        }
    }
}
