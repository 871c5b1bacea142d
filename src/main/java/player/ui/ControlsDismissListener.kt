/*
 * When the track popup closes, restores the player controls' auto-hide timeout to 5000 ms; binding
 * must be non-null.
 */
package player.ui

import android.widget.PopupWindow
import sk.galvomex.xboxsales.ui.player.PlayerActivity

class ControlsDismissListener(val activity: PlayerActivity) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.binding!!.player.setControllerShowTimeoutMs(5000)
    }
}
