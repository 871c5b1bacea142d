package app.main

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.s_2
import app.glide.RatingDialogConsumer
import app.glide.RatingStoreListener
import app.inject.AppComponentHolder
import app.ui.dialogs.NotificationPermissionDialog
import com.xbox_deals.sales.R
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

/**
 * The target is cast to a different type in each callback, so an instance only works for the
 * callback that matches what it was built with.
 */
class MainActivityCallback(private val `target`: Any) : k7.m_2.a_2<Any>, l9.d_2<Any?>, ActivityResultCallback<Any> {

    /**
     * The source and time are ignored; only the target is kept.
     */
    constructor(source: p5.r.a_2, target: Any, time: Long) : this(target)

    override fun onActivityResult(o: Any) {
        val activity = target as MainActivity
        val result = o as ActivityResult
        var informedWithDialog = false
        if (!MainActivity.createViewModelFactory().canPostNotifications()) {
            val checker = MainActivity.createViewModelFactory()
            // The runtime notification permission exists only on API 33 and above, and the prompt
            // is offered at most three times in total.
            if (Build.VERSION.SDK_INT >= 33 && !checker.canPostNotifications() &&
                checker.settings.preferences.getInt("notificationPermissionRequestCount", 0) < 3
            ) {
                val settings = MainActivity.createViewModelFactory().settings
                val daySession = settings.preferences.getLong("absoluteSessionsDayCount", 0L).toInt()
                val preferences = settings.preferences
                val requestCount = preferences.getInt("notificationPermissionRequestCount", 0)
                // Ask on the first day session, then at most once more on a later day and once after a two-day gap
                val shouldRequest = if (daySession == 1) {
                    // On the first day session, prompt only if no earlier request was recorded; -1
                    // means never asked.
                    preferences.getInt("notificationPermissionLastRequestOnDaySession", -1) == -1
                } else {
                    // Count 0 prompts at once, count 1 needs a different day session, and count 2
                    // needs a gap of more than two day sessions. For example, a last request on
                    // day 3 allows a prompt on day 6 but not on day 5.
                    requestCount < 1 || (if (requestCount == 1) {
                        daySession != preferences.getInt("notificationPermissionLastRequestOnDaySession", -1)
                    } else {
                        requestCount == 2 &&
                            daySession - preferences.getInt("notificationPermissionLastRequestOnDaySession", -1) > 2
                    })
                }
                if (shouldRequest) {
                    // The count goes 0→1→2→3, which the limit of fewer than three then stops.
                    val newCount = if (requestCount < 1) 1 else requestCount + 1
                    preferences.edit().putInt("notificationPermissionRequestCount", newCount).apply()
                    preferences.edit().putInt("notificationPermissionLastRequestOnDaySession", daySession).apply()
                }
                if (shouldRequest) {
                    NotificationPermissionDialog().show(activity.supportFragmentManager, "permission")
                    AnalyticsLogger.logEvent("permission_notification_dialog_showed", null)
                    informedWithDialog = true
                }
            }
        }
        // The rating dialog is skipped when the permission dialog was just shown, so the two never
        // stack.
        if (!informedWithDialog) {
            val appSettings = AppComponentHolder.appComponent.pushProvider.get()
            if (appSettings.hasAccepted()) {
                val builder = k4.c_2.a_2(activity)
                builder.m = 3.2f
                builder.i = R.color.titleTextColor
                builder.j = RatingStoreListener(appSettings, activity)
                builder.l = p5.g_2(appSettings, activity)
                builder.k = s_2()
                val inAppRatingDialog = k4.c_2(activity, builder)
                inAppRatingDialog.setCanceledOnTouchOutside(false)
                // The rating dialog appears only after a 600 ms delay.
                val timer = Single.timer(600L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val disposable = de.b_2(RatingDialogConsumer(inAppRatingDialog, appSettings))
                timer.a(disposable)
                activity.disposables.a(disposable)
            }
        }
        val data = result.data
        // The result can come back without an intent, and a missing extra counts as false.
        if (data != null && data.getBooleanExtra("adsRemoved", false)) {
            activity.hideRemoveAdsMenu()
        }
    }

    /**
     * Throws ClassCastException for anything other than p5.r.
     */
    override fun invoke(o: Any) {
        o as p5.r
    }

    /**
     * Passing false lets an already running task finish instead of interrupting it.
     */
    override fun d(task: l9.i_2<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }
}
