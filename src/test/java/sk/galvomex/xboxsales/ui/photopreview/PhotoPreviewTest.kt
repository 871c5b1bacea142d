package sk.galvomex.xboxsales.ui.photopreview

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.xbox_deals.sales.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screenshots full screen: opened on the tapped one, with a page for each, and back closes it. */
@RunWith(RobolectricTestRunner::class)
class PhotoPreviewTest {
    @Test
    fun opensOnTheTappedScreenshotAndBackCloses() {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val shots = arrayListOf("https://store.example/1.png", "https://store.example/2.png", "https://store.example/3.png")
        PhotoPreviewActivity.Launcher.start(1, from, shots)
        val intent = shadowOf(from).nextStartedActivity
        val preview = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()

        val pager = preview.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)

        preview.findViewById<android.view.View>(R.id.navigationBack).performClick()
        assertTrue(preview.isFinishing)
    }
}
