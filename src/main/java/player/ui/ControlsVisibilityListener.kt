/*
 * Hides the system UI through the activity whenever the player controls become GONE; other
 * visibility changes are ignored.
 */
package player.ui

import android.view.View
import com.google.android.exoplayer2.ui.PlayerControlView
import sk.galvomex.xboxsales.ui.player.PlayerActivity

class ControlsVisibilityListener(val activity: PlayerActivity) : PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        if (visibility == View.GONE) {
            activity.hideSystemUi()
        }
    }
}
