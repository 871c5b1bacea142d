package search.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import sk.galvomex.xboxsales.ui.search.SearchActivity

/**
 * Animator listener that hides the panel when the animation ends and then calls back into the activity.
 */
class ClosePanelAnimatorListener(private val activity: SearchActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The panel is hidden only after the close animation has finished, and the activity is
        // then finished without running its back handling again.
        activity.binding.panel.visibility = View.INVISIBLE
        SearchActivity.superFinish(activity)
    }
}
