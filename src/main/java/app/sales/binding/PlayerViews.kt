package app.sales.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.exoplayer2.ui.PlayerView
import com.xbox_deals.sales.R

/**
 * The views of activity_player: the player with its controls, the loading spinner and the error
 * text.
 */
class PlayerViews(val root: FrameLayout, val player: PlayerView, val loadingProgress: ProgressBar, val error: View) {
    companion object {
        /**
         * The root view must itself be a FrameLayout, or the cast throws. The three children are
         * found by id inside it.
         */
        fun bind(view: View): PlayerViews =
            PlayerViews(view as FrameLayout, view.findViewById(R.id.player), view.findViewById(R.id.loading_progress), view.findViewById(R.id.error))
    }
}
