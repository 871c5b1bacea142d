/*
 * Base activity that runs a rewarded-ad flow for watchlist slots and carries a pending watchlist
 * add across recreation and the premium screen. observeRewardedAd watches the ad manager's state,
 * loads and shows the ad, and sets a flag when the reward arrives. onResume later turns the saved
 * item JSON back into a StoreItem and passes it to onItemAction. The flag and the item go into the
 * instance-state bundle and are restored in onCreate before super.onCreate runs. Subclasses
 * override the open hooks for the loading indicator, the screen name and clearing pending work.
 */
package app.watchlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.billing.ProfileRepository
import app.dispatch.PremiumThanksAction
import app.reward.AdManager
import app.remoteconfig.RemoteConfig
import app.remoteconfig.UserSettingsStore
import app.store.StoreItem
import app.ui.listeners.BookmarkListener
import app.watchlist.fragments.RewardedAdObserver
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import sk.galvomex.xboxsales.ui.premium.BecomePremiumActivity
import telemetry.AnalyticsLogger
import telemetry.CrashReporter

abstract class BaseRewardActivity : AppCompatActivity(), BookmarkListener, RewardedAdObserver {
    /**
     * Set when the ad reports a reward; addPendingItemToWatchlist reads it and clears it on the
     * next resume.
     */
    var pendingWatchlistAdd = false
    /**
     * The StoreItem as Gson JSON, so it fits in the saved-state bundle; it is cleared on cancel or
     * once it has been added.
     */
    var pendingWatchlistItem: String? = null

    /**
     * No-op by default; subclasses receive the restored item here, with inWatchlist false.
     */
    override fun onItemAction(item: StoreItem, inWatchlist: Boolean) {}

    /**
     * Each call registers a new observer tied to this activity's lifecycle and logs a click, so
     * calling it again while a flow is running adds a second observer.
     */
    final override fun observeRewardedAd() {
        val result = rewardedAdManager.adState()
        // Result codes: 99 starts loading the ad, 0 loading, 1 ready to show, -1 unavailable, 3
        // rewarded, 4 canceled.
        result.observe(this, Observer<Int?> { event ->
            when (event) {
                99 -> rewardedAdManager.loadIfNeeded()

                0 -> setAdLoading(true)

                1 -> {
                    // Hands this activity and the slot-adding callback to the ad manager.
                    rewardedAdManager.showAd(this, AddWatchlistSlotAction)
                    AnalyticsLogger.logEvent("reward_watchlist_showed", null)
                }

                -1 -> {
                    setAdLoading(false)
                    Toast.makeText(AppComponentHolder.appComponent.context(), R.string.history_ad_unavailable, Toast.LENGTH_LONG).show()
                    AnalyticsLogger.logEvent("reward_watchlist_failed", null)
                }

                3 -> {
                    // The add itself waits for addPendingItemToWatchlist on the next resume.
                    pendingWatchlistAdd = true
                    AnalyticsLogger.logEvent("reward_watchlist_rewarded", null)
                }

                4 -> {
                    // Cancel drops the item, so a later resume adds nothing even if the flag is
                    // set.
                    pendingWatchlistItem = null
                    AnalyticsLogger.logEvent("reward_watchlist_canceled", null)
                }
            }
            // Codes 3, 4 and -1 end the flow: every observer this activity has on the state is
            // removed and the loading state is turned off. Code 1 keeps observing so that it still
            // receives the outcome.
            if (event == 3 || event == 4 || event == -1) {
                rewardedAdManager.adState().removeObservers(this)
                setAdLoading(false)
            }
        })

        AnalyticsLogger.logEvent("reward_watchlist_click", null)
    }

    open fun setAdLoading(isLoading: Boolean) {}

    /**
     * Dismisses only when the tag resolves to a DialogFragment; other fragments, or no match, are
     * left alone.
     */
    fun dismissFragmentByTag(tag: String?) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        val isDialogFragment = fragment is DialogFragment
        if (fragment != null && isDialogFragment) {
            (fragment as DialogFragment).dismiss();
        }
    }

    open fun injectDependencies() {}

    /**
     * The keys match those written in onSaveInstanceState; missing keys give false and null.
     */
    open fun restoreState(state: Bundle) {
        pendingWatchlistAdd = state.getBoolean("addItemToWatchlistOnAd")
        pendingWatchlistItem = state.getString("itemToAddToWatchlistAfterAd")
    }

    override fun onCreate(state: Bundle?) {
        // Runs before super.onCreate, so dependencies and restored state are in place before the
        // superclass restores fragments.
        injectDependencies()
        if (state != null) {
            restoreState(state)
        }
        super.onCreate(state)
        val appCompatDelegateMode = AppCompatDelegate.getDefaultNightMode()
        // A forced night or day wins; any other mode follows the resource value.
        val isNightMode = when (appCompatDelegateMode) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> AppComponentHolder.appComponent.context().resources.getBoolean(R.bool.night_mode)
        }
        // Only the dark case is handled; otherwise the navigation bar keeps its theme color.
        if (isNightMode) {
            window?.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These are the same keys that restoreState reads back after recreation.
        outState.putBoolean("addItemToWatchlistOnAd", pendingWatchlistAdd)
        outState.putString("itemToAddToWatchlistAfterAd", pendingWatchlistItem)
    }

    open fun getScreenName(): String? = null

    /** Settles what waited on the premium screen: its dialogs and a pending watchlist add. */
    open fun clearPending() {}

    override fun onResume() {
        super.onResume()
        // Checked on every resume; it does nothing unless a reward has set the flag.
        addPendingItemToWatchlist()
        val screenName = getScreenName()
        if (screenName != null) {
            AnalyticsLogger.setScreen(this, screenName)
            CrashReporter.log("Screen view (onResume/activity): $screenName")
        }
    }

    fun addPendingItemToWatchlist() {
        // The flag is cleared before parsing, so one reward leads to at most one add, even when no
        // item is stored.
        if (pendingWatchlistAdd) {
            pendingWatchlistAdd = false
            val itemJson = pendingWatchlistItem
            if (itemJson != null) {
                // Rebuilds the StoreItem from the JSON string saved in pendingWatchlistItem.
                val item = AppComponentHolder.appComponent.gson().fromJson(itemJson, StoreItem::class.java)
                onItemAction(item, false)
                pendingWatchlistItem = null
            }
        }
    }

    fun openKeyboard(target: View) {
        // The view needs focus for showSoftInput to target it; the request is repeated after the
        // call.
        target.requestFocus()
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
        target.requestFocus()
    }

    fun hideKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = findViewById<View>(android.R.id.content)

        if (view != null) {
            // Hides the keyboard using the token of the focused view inside the content; if
            // nothing has focus, the keyboard is left as it is.
            var focus = view.findFocus()
            if (focus != null) {
                manager.hideSoftInputFromWindow(focus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    fun openPremiumScreen() {
        // 1286 is the request code that onActivityResult matches to react to this screen's result.
        startActivityForResult(Intent(this, BecomePremiumActivity::class.java), 1286)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    open fun onScreenReady() {}

    @Deprecated("Deprecated in Java")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the premium screen triggers cleanup and the thanks action;
        // other results and request codes only reach super.
        if (requestCode == 1286 && resultCode == RESULT_OK) {
            clearPending()
            postPremiumThanksAction()
        }
    }

    open fun postPremiumThanksAction() {
        // Handler() binds to the calling thread's looper, so this must be called on a thread that
        // has one; the action runs 500 ms later.
        Handler().postDelayed(PremiumThanksAction(this), 500L)
    }

    /**
     * Looks up the profile repository from the app component on each call.
     */
    fun getNavigator(): ProfileRepository = AppComponentHolder.appComponent.profileRepo()

    companion object {
        const val DEFAULT_FLAG = 0

        // These companion accessors query AppComponentHolder on every call, so they return
        // whatever the component holds at that moment.
        fun getRemoteConfig(): RemoteConfig {
            return AppComponentHolder.appComponent.remoteConfig()
        }

        val settingsRepository: UserSettingsStore
            get() = AppComponentHolder.appComponent.userSettingsStore()

        val rewardedAdManager: AdManager
            get() = AppComponentHolder.appComponent.watchlistAdManager()
    }
}
