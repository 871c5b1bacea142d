/*
 * Adds ErrorFragment to a bare AppCompatActivity with a given arguments bundle and reads the views
 * that result. The Title and Message strings go to tvText and tvTextMore, and variant 1 selects
 * the ic_maintanance background on ivIcon. With no bundle, the layout's default title stays.
 */
package app.ui.states

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.xbox_deals.sales.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The error screen shows the title, message and icon variant it is given, and its defaults without them. */
@RunWith(RobolectricTestRunner::class)
class ErrorFragmentTest {
    private fun show(args: Bundle?): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ErrorFragment().apply { arguments = args }
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // idled.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun maintenanceVariantWithTexts() {
        val activity = show(Bundle().apply {
            putString("Title", "Down for maintenance")
            putString("Message", "Back soon")
            putInt("variant", 1)
        })
        assertEquals("Down for maintenance", activity.findViewById<TextView>(R.id.tvText).text.toString())
        assertEquals("Back soon", activity.findViewById<TextView>(R.id.tvTextMore).text.toString())
        // The icon is checked through Robolectric's record of the resource id the background
        // drawable was created from, because drawables are not compared by resource.
        assertEquals(R.drawable.ic_maintanance, shadowOf(activity.findViewById<android.view.View>(R.id.ivIcon).background).createdFromResId)
    }

    @Test
    fun withoutArgumentsTheLayoutDefaultsStay() {
        val activity = show(null)
        // A null bundle leaves tvText showing the loading_failed_title string.
        assertEquals(activity.getString(R.string.loading_failed_title), activity.findViewById<TextView>(R.id.tvText).text.toString())
    }
}
