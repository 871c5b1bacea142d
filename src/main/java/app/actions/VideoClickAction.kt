package app.actions

import android.content.Context
import android.content.Intent
import app.store.Video
import callbacks.Action
import sk.galvomex.xboxsales.ui.player.PlayerActivity
import telemetry.AnalyticsLogger

/** Plays a trailer of the details screen: the player screen gets the video's URL as "url". */
class VideoClickAction(val context: Context, val video: Video) : Action {
    override fun run() {
        // Logged before the player starts, so the event counts even if starting fails.
        AnalyticsLogger.logEvent("view_trailer", null)
        // The player screen reads the URL under the key "url", so both sides must use the same
        // key.
        context.startActivity(Intent(context, PlayerActivity::class.java).putExtra("url", video.getUrl()))
    }
}
