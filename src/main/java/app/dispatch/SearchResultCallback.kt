/*
 * When the search screen returns, finds the navigation host fragment in the owning MainActivity
 * and calls refresh on every WatchlistParentFragment among its child fragments. The result itself
 * is not read, so any result code leads to a refresh.
 */
package app.dispatch

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.MainActivity
import sk.galvomex.xboxsales.ui.watchlist.WatchlistParentFragment

/**
 * The search screen's result callback: owner is the MainActivity, whose watchlist tab is refreshed.
 */
class SearchResultCallback : ActivityResultCallback<ActivityResult?> {
    @JvmField val owner: Any?;

    constructor(owner: Any?) {
        this.owner = owner;
    }

    override fun onActivityResult(result: ActivityResult?) {
        // The cast throws ClassCastException unless owner is a MainActivity, and
        // NullPointerException if owner is null.
        val mainActivity: MainActivity = owner as MainActivity
        val navHost = mainActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        if (navHost != null) {
            for (fragment in navHost.childFragmentManager.fragments) {
                if (fragment is WatchlistParentFragment) {
                    fragment.refresh()
                }
            }
        }
    }
}
