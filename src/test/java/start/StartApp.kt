/*
 * Builds MainActivity directly, runs its main looper for a fixed time so that server answers
 * arrive, and can switch tabs by the resource name given in start.tab. It then prints the
 * non-blank visible texts and draws the decor view into a PNG.
 */
package start

import android.graphics.Bitmap
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xbox_deals.sales.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sk.galvomex.xboxsales.MainActivity
import testing.Screens
import testing.StandInServerTest
import java.io.File

/**
 * The README's start command (not part of the test run): the stand-in server, then the app as
 * the manifest starts it, then the main screen's visible texts and a screenshot in
 * target/screen.png. -Dstart.tab=membership_sale|watchlist|settings opens another tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : StandInServerTest() {
    /**
     * A fixed 40 rounds of about 50 ms each, roughly 2 s, with no condition to stop early as
     * Screens.idleUntil has.
     */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    @Test
    fun start() {
        run {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            settle()
            System.getProperty("start.tab")?.let { tab ->
                val id = activity.resources.getIdentifier(tab, "id", activity.packageName)
                activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
                settle()
            }
            val root = activity.window.decorView
            println("---- screen ----")
            Screens.texts(root).filter { it.isNotBlank() }.forEach { println(it) }
            // Bitmap.createBitmap throws for a width or height of zero, so an unmeasured root
            // still gets a 1×1 bitmap.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            // The path is relative to the working directory, and the target folder must already
            // exist.
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("---- screenshot: target/screen.png ----")
        }
    }
}
