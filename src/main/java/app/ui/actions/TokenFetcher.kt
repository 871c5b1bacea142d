package app.ui.actions

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.watchlist.fragments.WatchlistFragment

/**
 * The result of a product screen opened from the watchlist: owner is the watchlist's list screen.
 */
class TokenFetcher(private val owner: Any?) :
    ActivityResultCallback<ActivityResult?> {

    /**
     * Any result, including a cancellation, refreshes the list.
     */
    override fun onActivityResult(result: ActivityResult?) {
        val tokenFetcher = owner as WatchlistFragment
        tokenFetcher.refresh()
    }

}
