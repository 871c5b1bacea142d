package app.dispatch2

import android.database.sqlite.SQLiteDatabase
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.listeners.DialogHelper
import app.playback.PlaybackSnapshot
import app.playback.StateListener
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.MainActivity
import sk.galvomex.xboxsales.ui.watchlist.WatchlistParentFragment

/**
 * owner's type depends on the callback used: MainActivity for activity results, LocalEventStore
 * for transform, PlaybackSnapshot for invoke. Any other pairing fails the cast.
 */
class MultiActionHandler : LocalEventStore.OnIpChangeListener, DialogHelper.WorkerListener,
    ActivityResultCallback<ActivityResult?> {
    @JvmField val owner: Any?;

    constructor(owner: Any?) {
        this.owner = owner;
    }

    override fun onActivityResult(result: ActivityResult?) {
        val mainActivity: MainActivity = owner as MainActivity
        val navHost = mainActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The nav host may be absent. Only watchlist fragments currently attached as its children
        // are refreshed.
        if (navHost != null) {
            for (fragment in navHost.childFragmentManager.fragments) {
                if (fragment is WatchlistParentFragment) {
                    fragment.updateContent()
                }
            }
        }
    }

    override fun transform(dbLocal: Any?): Any? {
        val store: LocalEventStore = owner as LocalEventStore;
        val database: SQLiteDatabase = dbLocal as SQLiteDatabase;
        // All dropped-event rows are cleared before the upload time is stamped. The store's clock
        // value is concatenated into the SQL as a number.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
            .execute()
        return null
    }

    override fun invoke(listener: Any?) {
        val x: PlaybackSnapshot = owner as PlaybackSnapshot;
        (listener as StateListener.Callback).onStatusChanged(x.status)
    }
}
