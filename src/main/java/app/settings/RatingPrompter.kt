/*
 * Decides when to ask for an app rating by counting distinct usage days in a private preferences
 * file, and also posts user feedback to the deals API. shouldShowRatingDialog is the core: it
 * records the first run, ignores repeat calls within 24 hours of this instance's last counted
 * session, then bumps the day count once per full day and shows the prompt on day counts 3, 8 and
 * 15. neverShowAgain and markMovedToStore set flags that make every later check return false.
 */
package app.settings

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.functions.BiConsumer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.annotation.SuppressLint
import app.network.DealsApi
import app.store.Feedback
import app.inject.AppComponentHolder
import org.joda.time.format.ISODateTimeFormat
import org.joda.time.DateTime
import org.joda.time.Days

class RatingPrompter(private val api: DealsApi, private val prefs: RatingsPrefs) : RatingManager {

    /**
     * Held only in memory, so a new instance starts at null and skips the same-day check until it
     * counts a session itself.
     */
    private var lastSession: DateTime? = null

    override fun neverShowAgain() {
        // Once set, shouldShowRatingDialog always returns false.
        prefs.preferences.edit().putBoolean("neverShow", true).apply()
    }

    override fun markMovedToStore() {
        prefs.preferences.edit().putBoolean("alreadyMovedToPlayStore", true).apply()
    }

    @SuppressLint("CheckResult")
    override fun sendFeedback(feedback: String) {
        val uid = AppComponentHolder.appComponent.settingsPreferences().preferences.getString("uid", "")!!
        // With no stored date, -1 is formatted below as one millisecond before the epoch.
        val firstRunDate = AppComponentHolder.appComponent.settingsPreferences().preferences.getLong("firstRunDate", -1)
        val formatter = ISODateTimeFormat.dateTime()
        val region = AppComponentHolder.countrySubComponent.region()
        val currentDate = formatter.print(DateTime())
        val firstRunDateformatted = formatter.print(DateTime(firstRunDate))
        // The request runs on the io scheduler and its result is handed to IgnoreResult on the
        // main thread.
        api.postFeedback(Feedback(feedback, region, uid, currentDate, firstRunDateformatted))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(IgnoreResult)
    }

    override fun getDaySessionCount(): Long {
        return prefs.preferences.getLong("daySessionCount", 0)
    }

    override fun shouldShowRatingDialog(): Boolean {
        val nowTimestamp = DateTime()
        // A stored "firstRun" value means a new instance on a later launch skips this setup and
        // goes on to the day counting below.
        if (lastSession == null && prefs.preferences.getLong("firstRun", -1) < 0) {
            // no attempt has been made yet.
            val nowMillis = nowTimestamp.millis
            prefs.preferences.edit().putLong("firstRun", nowMillis).apply()
            prefs.preferences.edit().putLong("lastSessionDate", nowMillis).apply()
            prefs.preferences.edit().putLong("daySessionCount", 1).apply()
            lastSession = nowTimestamp
            return false
        }

        // A session has been counted with this instance of this class.
        val lastSession = lastSession
        // Days.daysBetween counts whole 24-hour periods, so 23 hours after the last session still
        // gives 0.
        if (lastSession != null && Days.daysBetween(lastSession, nowTimestamp).days == 0) {
            return false
        }

        val neverShow = prefs.preferences.getBoolean("neverShow", false)
        val movedToStore = prefs.preferences.getBoolean("alreadyMovedToPlayStore", false)
        if(neverShow || movedToStore) {
            return false
        }

        // Missing "lastSessionDate" reads as -1, which is the epoch, so the difference is large
        // and counts as a new day.
        val diffSession = Days.daysBetween(DateTime(prefs.preferences.getLong("lastSessionDate", -1)), nowTimestamp).days
        if (diffSession > 0) {
            val newLastSessionDate = nowTimestamp.millis
            prefs.preferences.edit().putLong("lastSessionDate", newLastSessionDate).apply()
            val daySessionCount = prefs.preferences.getLong("daySessionCount", 0) + 1
            prefs.preferences.edit().putLong("daySessionCount", daySessionCount).apply()
            this.lastSession = nowTimestamp
        }

        val lastShowedRatingDate = prefs.preferences.getLong("lastShowedRatingDate", -1)
        val daySessionCount = prefs.preferences.getLong("daySessionCount", 0)
        // Example: installed on day one (count 1), opened a day later (2), and again a day after
        // that (3), so the first prompt shows; counts 8 and 15 also need a full day since the last
        // prompt.
        if (lastShowedRatingDate == (-1).toLong() && daySessionCount == 3L || (lastShowedRatingDate > -1 && Days.daysBetween(DateTime(lastShowedRatingDate), nowTimestamp).days > 0 && (daySessionCount == 8L || daySessionCount == 15L))) {
            val currentTimeMillis = nowTimestamp.millis
            prefs.preferences.edit().putLong("lastShowedRatingDate", currentTimeMillis).apply()
            return true
        }
        return false
    }

    /**
     * One shared instance, used as the combined result and error callback in sendFeedback.
     */
    companion object IgnoreResult : BiConsumer<String, Throwable> {
        // The result and any error of the feedback request are ignored.
        override fun accept(response: String?, error: Throwable?) {
        }
    }
}
