package app.ui.actions

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.watchlist.fragments.WatchlistFragment
import persistence.EventStore
import player.MediaPlayerApi
import playerutil.FlagBits
import playerutil.ListenerRegistry
import synchronization.SynchronizationGuard

/**
 * Each callback casts owner to a different type, so an instance works only for the callback
 * matching its owner. Any other callback throws ClassCastException.
 */
class ResultListener(private val owner: Any?) :
    SynchronizationGuard.CriticalSection,
    ListenerRegistry.IterationEndEvent,
    ActivityResultCallback<ActivityResult>
{

    override fun onActivityResult(activityResult: ActivityResult) {
        val thisRef = owner  as WatchlistFragment
        // Non-OK results and results without data are ignored.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.let {
                with(thisRef) {
                    saveImportedEntry(it, true)
                }
            }
        }
    }

    override fun onIterationEnd(listener: Any?, flags: FlagBits?) {
        (listener as MediaPlayerApi.EventListener).onEventFlags(MediaPlayerApi.EventFlags(flags))
    }

    override fun execute(): Any? = (owner as EventStore).cleanUp()
}
