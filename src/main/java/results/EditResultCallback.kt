package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.watchlist.fragments.WatchlistFragment

/** The result of editing a watchlist entry: the edited entry is stored and the list redrawn. */
class EditResultCallback(private val owner: WatchlistFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // A cancelled edit or a missing result intent stores nothing and skips the redraw.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            WatchlistFragment.saveImportedEntry(data, false)
            owner.refresh()
        }
    }
}
