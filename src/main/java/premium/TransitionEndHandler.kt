/*
 * When the premium screen's shared-element enter transition ends, this scales in the badge and
 * removes the stored listener from that transition. It then starts the benefit animations.
 */
package premium

import android.transition.Transition

import app.animation.animateScaleIn

import transitions.SimpleTransitionListener

import sk.galvomex.xboxsales.ui.premium.BecomePremiumActivity

class TransitionEndHandler(
    private val activity: BecomePremiumActivity
) : SimpleTransitionListener() {

    override fun onTransitionEnd(transition: Transition) {
        // The binding must already be set, because a null value throws here.
        val binding = activity.binding!!
        binding.flBadge.animateScaleIn(500L, 0L)

        activity.sharedTransitionListener?.let {
            activity.window.sharedElementEnterTransition.removeListener(it)
        }

        activity.startBenefitAnimations()
    }
}
