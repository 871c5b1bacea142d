package app.ui.actions

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.dialogs.PriceComparisonAdDialog
import app.ui.dialogs.PriceComparisonDialog
import callbacks.Action
import app.watchlist.fragments.WatchlistFragment

/**
 * Two roles, by owner: the price comparison's premium dialog, whose ad route it opens, and the
 * watchlist's list screen, refreshed when a product screen opened from it returns.
 */
class TokenFetcher(private val owner: Any?) :
    Action,
    ActivityResultCallback<ActivityResult?> {

    override fun run() {
        val dialog = owner as PriceComparisonDialog
        PriceComparisonAdDialog().show(dialog.requireActivity().supportFragmentManager, "ComparisionAdUnlockDialog")
    }

    /**
     * Any result, including a cancellation, refreshes the list.
     */
    override fun onActivityResult(result: ActivityResult?) {
        val fragment = owner as WatchlistFragment
        fragment.refresh()
    }

}
