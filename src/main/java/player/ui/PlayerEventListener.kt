/*
 * Keeps the player screen in step with ExoPlayer: each state change updates the quality button,
 * loading spinner, play button and keep-screen-on flag, and a playback error shows the activity's
 * error view and records the exception. All the state it touches lives on the wrapped
 * PlayerActivity, whose binding must be non-null when events arrive.
 */
package player.ui

import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import sk.galvomex.xboxsales.ui.player.PlayerActivity
import telemetry.CrashReporter

class PlayerEventListener(val activity: PlayerActivity) : Player.Listener {

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        activity.apply {
            // The quality button is only updated while playback has not ended; at the end it keeps
            // its previous visibility.
            if (playbackState != Player.STATE_ENDED) {

                trackSelector?.also { selector ->
                    trackButton?.apply {
                        var buttonVisible = false

                        // show the quality button only if a video group offers more than one track
                        selector.currentMappedTrackInfo?.also {
                            for (rendererIndex in 0 until it.rendererCount) {
                                if (it.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
                                    val trackGroups = it.getTrackGroups(rendererIndex)
                                    for (groupIndex in 0 until trackGroups.length) {
                                        val group = trackGroups.get(groupIndex)
                                        if (group.length > 1) {
                                            buttonVisible = true
                                            // This break leaves only the group loop; the renderer
                                            // loop goes on, but once the flag is true nothing
                                            // resets it.
                                            break
                                        }
                                    }
                                }
                            }
                        }

                        visibility = if (buttonVisible) View.VISIBLE else View.GONE
                    }
                }
            }

            // Of ExoPlayer's four states, only buffering falls through to the else and shows the
            // spinner.
            if (playbackState == Player.STATE_IDLE
                || playbackState == Player.STATE_READY
                || playbackState == Player.STATE_ENDED)
                binding!!.loadingProgress.visibility = View.GONE
            else
                binding!!.loadingProgress.visibility = View.VISIBLE

            if (playbackState == Player.STATE_ENDED) {
                // The play button appears only once playback has ended and is hidden in every
                // other state.
                playButton?.visibility = View.VISIBLE
            } else {
                playButton?.visibility = View.GONE
            }

            // The screen is kept on only while playWhenReady is set and the state is buffering or
            // ready.
            binding!!.player.keepScreenOn = !(playbackState == Player.STATE_IDLE
                    || playbackState == Player.STATE_ENDED
                    || !playWhenReady)

        }
    }

    override fun onPlayerError(error: PlaybackException) {
        activity.apply {
            showError()
            CrashReporter.recordException(error)
        }
    }
}
