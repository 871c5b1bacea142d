package search.listeners

import android.view.View
import android.view.ViewTreeObserver
import sk.galvomex.xboxsales.ui.search.SearchActivity

/**
 * Layout listener that triggers the reveal animation when the panel is ready.
 * Runs once when the activity layout is complete.
 */
class LayoutReadyListener(private val activity: SearchActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The reveal starts on the first layout pass, when the panel has its size; the listener
        // removes itself below so the animation runs only once.
        val anim = activity.createRevealAnimator(true)
        anim.addListener(FadeOutAnimatorListener(activity))
        anim.start()
        val binding = activity.binding
        binding.vBackground.visibility = View.VISIBLE
        binding.panel.visibility = View.VISIBLE
        binding.panel.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
