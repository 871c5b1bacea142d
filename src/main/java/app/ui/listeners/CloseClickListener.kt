/*
 * Routes a click by kind: 0 passes it to ErrorStateHolder's handleClick, and any other value
 * finishes the PlayerActivity given as target.
 */
package app.ui.listeners

import android.view.View
import sk.galvomex.xboxsales.ui.player.PlayerActivity

class CloseClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as ErrorStateHolder).handleClick()
            else -> {
                val playerActivity = target as PlayerActivity
                playerActivity.finish()
            }
        }
    }
}
