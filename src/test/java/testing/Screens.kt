package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Shadows.shadowOf
import standin.DealsServer
import java.io.File

/** What the screen tests share: the stand-in server the app is pointed at, and waiting on the UI. */
object Screens {
    /** Starts the stand-in server and points the app's network layer at it; call before the app is created. */
    fun startServer(): DealsServer {
        val server = DealsServer.load(File("stubs/server/deals-data.json")).start(0)
        System.setProperty("deals.url", "http://127.0.0.1:${server.port}/")
        System.setProperty("catalogue.url", "http://127.0.0.1:${server.port}/")
        return server
    }

    /** Runs the main looper, letting network answers arrive, until the condition holds (or 10 s pass). */
    fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** The visible texts under a view, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every fragment the activity holds, nested ones included. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun under(fragment: Fragment): List<Fragment> =
            listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { under(it) }
        return activity.supportFragmentManager.fragments.flatMap { under(it) }
    }
}
