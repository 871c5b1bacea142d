package player.ui

import android.view.View
import com.google.android.exoplayer2.ui.c_2
import sk.galvomex.xboxsales.ui.player.PlayerActivity

class PlaybackStateListener(val activity: PlayerActivity) : c_2.d_2 {
    /**
     * When the player controls are hidden, the system UI is hidden again so playback stays
     * fullscreen.
     */
    override fun L(visibility: Int) {
        if (visibility == View.GONE) {
            activity.hideSystemUi()
        }
    }
}
