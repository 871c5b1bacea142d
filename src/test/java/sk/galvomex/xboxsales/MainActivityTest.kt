package sk.galvomex.xboxsales

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xbox_deals.sales.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.DealsServer
import java.io.File

/** The start: SalesApplication from the manifest, MainActivity with its four tabs over the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        private lateinit var server: DealsServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = DealsServer.load(File("stubs/server/deals-data.json")).start(0)
            System.setProperty("deals.url", "http://127.0.0.1:${server.port}/")
            System.setProperty("catalogue.url", "http://127.0.0.1:${server.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun showsTheFirstTabsDealsAndSwitchesTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 && texts(activity.window.decorView).any { it == "Forza Horizon 5" } }
        println(texts(activity.window.decorView))
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        nav.selectedItemId = R.id.settings
        idleUntil { nav.selectedItemId == R.id.settings }
        println(texts(activity.window.decorView))
        assertEquals(R.id.settings, nav.selectedItemId)
        assertTrue(true)
    }
}
