package search.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import sk.galvomex.xboxsales.ui.search.SearchActivity

/**
 * Animator listener that hides the overlay when the animation ends.
 */
class FadeOutAnimatorListener(private val activity: SearchActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        activity.binding.vBackground.visibility = View.INVISIBLE
        // The query field takes focus 500 ms after the overlay fades out, not at the moment the
        // animation ends.
        Handler(Looper.getMainLooper()).postDelayed(
            { activity.focusQuery() },
            500L
        )
    }
}
