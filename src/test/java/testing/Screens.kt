package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.xbox_deals.sales.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the screen tests share for looking at the UI: waiting on it, its texts, its fragments. */
object Screens {
    /** Runs the main looper, letting network answers arrive, until the condition holds (or 10 s pass). */
    fun idleUntil(condition: () -> Boolean) {
        // 200 rounds of 50 ms give 10 s. The condition is checked after each idle, so one that
        // already holds returns after the first. A timeout returns silently, so callers check for
        // themselves.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** The visible texts under a view, in layout order. */
    fun texts(view: View): List<String> = when {
        // Only VISIBLE counts; an INVISIBLE or GONE view drops its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every fragment the activity holds, nested ones included. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        // Each fragment comes before its children.
        fun under(fragment: Fragment): List<Fragment> =
            listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { under(it) }
        return activity.supportFragmentManager.fragments.flatMap { under(it) }
    }

    /** Waits until the ad dialog shown under the tag offers its ad (its Watch button is wired), then taps Watch. */
    fun watchAd(activity: FragmentActivity, tag: String) {
        // Looked up again on each check, because the fragment or its dialog may appear only after
        // the wait begins.
        val dialog = { (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog }
        idleUntil { dialog()?.findViewById<View>(R.id.btnWatch)?.hasOnClickListeners() == true }
        // Throws here if the wait timed out before the dialog appeared.
        dialog()!!.findViewById<View>(R.id.btnWatch).performClick()
    }
}

/**
 * The screens a test opens, closed when it ends: their pending delays (MainActivity's terms and
 * country dialogs) end with them instead of running in a later test, and a later test's theme
 * change does not recreate them.
 */
class OpenedScreens : ExternalResource() {
    private val opened = ArrayList<ActivityController<*>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    /**
     * Closed in lifecycle order, so each screen's pending delays end with it.
     */
    override fun after() = opened.forEach { it.pause().stop().destroy() }
}
