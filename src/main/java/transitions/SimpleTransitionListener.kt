package transitions

import android.transition.Transition

/** A transition listener that ignores every event its subclass does not override. */
abstract class SimpleTransitionListener : Transition.TransitionListener {
    /**
     * Empty defaults let a subclass override just the events it needs, such as onTransitionEnd.
     */
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
