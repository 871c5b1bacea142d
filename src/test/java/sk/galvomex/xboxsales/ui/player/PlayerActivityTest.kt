package sk.galvomex.xboxsales.ui.player

import androidx.appcompat.app.AppCompatActivity
import app.actions.VideoClickAction
import app.store.Video
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A trailer's tap opens the player on the trailer's URL. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    @Test
    fun theTrailersTapPlaysItsUrl() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val trailer = Video("http://127.0.0.1:9/trailer.mp4", "http://127.0.0.1:9/preview.jpg", "trailer")
        VideoClickAction(host, trailer).run()
        val started = shadowOf(host).nextStartedActivity

        val player = Robolectric.buildActivity(PlayerActivity::class.java, started).setup().get()
        assertEquals(trailer.getUrl(), player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        player.finish()
    }
}
