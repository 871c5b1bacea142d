/*
 * Takes the map editor's result: the edited watchlist comes back as JSON, is parsed with the
 * shared Gson, replaces the stored entries, and then the owner redraws.
 */
package mapedit

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.inject.AppComponentHolder
import app.ui.base.BaseFragment
import app.watchlist.fragments.WatchlistFragment
import app.watchlist.fragments.WatchlistMapToken

/** The result of editing the whole watchlist as text: the edited map replaces the entries. */
class MapEditCallback(private val owner: WatchlistFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val json = result.data?.getStringExtra("dealsResult")
        // A cancelled result or a missing extra leaves the watchlist untouched.
        if (result.resultCode == Activity.RESULT_OK && json != null) {
            // The token supplies the generic type that Gson needs to build typed entries rather
            // than raw maps.
            val map = BaseFragment.gson().fromJson(json, WatchlistMapToken().type) as java.util.LinkedHashMap<String, model.WatchlistEntry>
            AppComponentHolder.appComponent.watchlistStore().replaceEntries(map)
            // Refresh runs after the replace, so the list reads the new entries.
            owner.refresh()
        }
    }
}
