/*
 * Provides two entrance animations: one grows a FrameLayout to full size, the other fades several
 * views in together.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import android.widget.FrameLayout

/**
 * Scales from the layout's current scale up to 1, so the caller must shrink it first for any
 * visible effect.
 */
fun FrameLayout.animateScaleIn(duration: Long = 500L, delay: Long = 0L, interpolator: BaseInterpolator = AccelerateInterpolator()) {
    animate()
            .scaleX(1F)
            .scaleY(1F)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .setStartDelay(delay)
            .start()
}

fun fadeInViews(delay: Long, vararg views: View) {
        val fadeInAnimator = arrayListOf<Animator>()
        views.forEach {
            // With one value, the animator starts from the view's current alpha, so views should
            // begin transparent.
            fadeInAnimator.add(ObjectAnimator.ofFloat(it, "alpha", 1f))
        }
        // The set's duration applies to every child, so each fade lasts 1000 ms.
        AnimatorSet().setDuration(1000L).apply {
            interpolator = AccelerateInterpolator()
            startDelay = delay
            playTogether(fadeInAnimator)
            start()
        }
}
