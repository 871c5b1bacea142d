package app.ui.actions

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.watchlist.fragments.WatchlistFragment

/**
 * The result of editing a watchlist entry's text: owner is the watchlist's list screen, which
 * stores the edited entry.
 */
class ResultListener(private val owner: Any?) :
    ActivityResultCallback<ActivityResult>
{

    override fun onActivityResult(activityResult: ActivityResult) {
        val fragment = owner as WatchlistFragment
        // Non-OK results and results without data are ignored.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.let {
                with(fragment) {
                    WatchlistFragment.saveImportedEntry(it, true)
                }
            }
        }
    }
}
