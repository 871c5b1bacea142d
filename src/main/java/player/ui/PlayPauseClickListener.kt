/*
 * Forwards a click to the player view's exo_play button, doing nothing when that view is absent;
 * binding must be non-null.
 */
package player.ui

import android.view.View
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.ui.player.PlayerActivity

class PlayPauseClickListener(val activity: PlayerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val control = activity.binding!!.player
        val playButton = control.findViewById<View>(R.id.exo_play)
        playButton?.performClick()
    }
}
