package app.dispatch2

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.listeners.DialogHelper
import app.playback.PlaybackSnapshot
import app.playback.StateListener
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

/**
 * As with the other handlers, owner must match the callback in use: MainActivity, a metadata map
 * or a PlaybackSnapshot.
 */
class TabConfigurator : LocalEventStore.OnIpChangeListener, DialogHelper.WorkerListener, ActivityResultCallback<Boolean>,
    com.google.android.material.tabs.d_2.b_2 {
    @JvmField val mode: Int;
    @JvmField val owner: Any?;

    constructor(owner: Any?, mode: Int) {
        this.mode = mode;
        this.owner = owner;
    }

    override fun onActivityResult(granted: Boolean) {
        val mainActivity: MainActivity = owner as MainActivity
        val event: String
        if (granted) {
            event = "permission_notification_granted"
        } else {
            // A denial within 200 ms of the request opens this app's system settings page. It logs
            // only the settings event, not a denial. permissionRequestedAt must come from
            // System.currentTimeMillis for this difference to hold.
            if (System.currentTimeMillis() - mainActivity.permissionRequestedAt < 200L) {
                mainActivity.openedAppSettings = true
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", mainActivity.packageName, null)
                mainActivity.startActivity(intent)
                AnalyticsLogger.logEvent("permission_notification_system_setting", null)
                return
            }
            event = "permission_notification_denied"
        }
        AnalyticsLogger.logEvent(event, null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun transform(dbLocal: Any?): Any? {
        // Rows are grouped by column 0, and columns 1 and 2 form the entry. For example,
        // (5,a,b),(5,c,d),(7,e,f) gives {5: two entries, 7: one entry}.
        val map: MutableMap<Long, MutableSet<LocalEventStore.MetadataEntry>> =
            owner as MutableMap<Long, MutableSet<LocalEventStore.MetadataEntry>>;
        val cursor: Cursor = dbLocal as Cursor;
        // Reads from the cursor's current position to the end. The cursor is not closed here.
        while (cursor.moveToNext()) {
            val long: Long = cursor.getLong(0)
            var set: MutableSet<LocalEventStore.MetadataEntry>? = map.get(long)
            if (set == null) {
                set = HashSet()
                map[long] = set
            }
            val string: String? = cursor.getString(1)
            val string2: String? = cursor.getString(2)
            set.add(LocalEventStore.MetadataEntry(string, string2))
        }
        return null
    }

    override fun invoke(listener: Any?) {
        val t: PlaybackSnapshot = owner as PlaybackSnapshot;
        (listener as StateListener.Callback).onModeChanged(t.mode)
    }
}
