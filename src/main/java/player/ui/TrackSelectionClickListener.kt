/*
 * Opens the quality popup under the track button: it gathers the formats of every video track
 * group, labels them after an Auto entry, picks the label to highlight from the player's current
 * selections, and wires TrackItemClickListener for picks and ControlsDismissListener for closing.
 * While the popup is open the controller auto-hide timeout is 0, which keeps the controls showing,
 * and the popup is stored on the activity. Nothing happens when the activity has no track selector
 * or player.
 */
package player.ui

import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import app.logging.Logger
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.util.MimeTypes
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.ui.player.PlayerActivity

class TrackSelectionClickListener(val activity: PlayerActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.apply {
            val trackSelector = trackSelector ?: return
            val exoPlayer = player ?: return

            val popup = ListPopupWindow(ContextThemeWrapper(this, R.style.ThemeDarkPopup))
            // Order matters: TrackItemClickListener turns a clicked position back into a group and
            // track by walking groups in this same order. Without mapped track info this stays
            // empty and only Auto is listed.
            val formats = ArrayList<Format>()

            trackSelector.currentMappedTrackInfo?.also {
                // Collects every format of every video renderer group in order; label i+1 matches
                // formats[i] because "Auto" takes index 0.
                for (rendererIndex in 0 until it.rendererCount) {
                    if (it.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
                        val trackGroups = it.getTrackGroups(rendererIndex)
                        for (groupIndex in 0 until trackGroups.length) {
                            val group = trackGroups.get(groupIndex)
                            for (trackIndex in 0 until group.length) {
                                formats.add(group.getFormat(trackIndex))
                            }
                        }
                    }
                }
            }

            val labels = mutableListOf("Auto")
            formats.forEach {
                labels.add(trackNameFormatter.getTrackName(it))
            }


            // Stays 0, highlighting Auto, unless a video selection is found below.
            var defaultSelectionIndex = 0
            exoPlayer.currentTrackSelections.apply {
                for (i in 0 until length) {
                    val selection = get(i)
                    if (selection is ExoTrackSelection) {
                        val format = selection.selectedFormat
                        // A format whose sample MIME type gives no track type falls back to the
                        // checks below.
                        var trackType = MimeTypes.getTrackType(format.sampleMimeType)

                        // infer the track type from codecs, dimensions and audio properties
                        if (trackType == C.TRACK_TYPE_UNKNOWN) {
                            val codecs = format.codecs
                            // Codec strings are checked first, then size, then audio properties; a
                            // format with no MIME type or recognised codec but a width of 1280
                            // counts as video.
                            trackType = when {
                                MimeTypes.getVideoMediaMimeType(codecs) != null -> C.TRACK_TYPE_VIDEO
                                MimeTypes.getAudioMediaMimeType(codecs) != null -> C.TRACK_TYPE_AUDIO
                                format.width != Format.NO_VALUE || format.height != Format.NO_VALUE ->
                                    C.TRACK_TYPE_VIDEO

                                format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE ->
                                    C.TRACK_TYPE_AUDIO

                                else -> C.TRACK_TYPE_UNKNOWN
                            }
                        }

                        if (trackType == C.TRACK_TYPE_VIDEO) {
                            val currentFormat = selection.selectedFormat
                            val currentFormatLabel = trackNameFormatter.getTrackName(currentFormat)

                            Logger.Forest.apply {
                                info("Is video track index=$i")
                                info("Selected index: ${selection.selectedIndex}")
                                info("Selected name: $currentFormatLabel")
                            }

                            // The current label is highlighted only for a manual selection or when
                            // a preferred height is stored; an adaptive pick highlights Auto.
                            // indexOf takes the first matching label and gives -1, highlighting
                            // nothing, when none matches.
                            defaultSelectionIndex =
                                if (selection.selectionReason == C.SELECTION_REASON_MANUAL ||
                                    PlayerActivity.playbackSettings.hasPreferredHeight()
                                ) {
                                    labels.indexOf(currentFormatLabel)
                                } else {
                                    0
                                }
                        }
                    }
                }
            }

            popup.setAdapter(
                TrackArrayAdapter(
                    applicationContext,
                    defaultSelectionIndex,
                    labels
                )
            )

            popup.setOnItemClickListener(TrackItemClickListener(this, popup))
            popup.anchorView = trackButton
            popup.width = resources.getDimensionPixelSize(R.dimen.dp196)
            popup.setDropDownGravity(Gravity.NO_GRAVITY)
            popup.show()

            // Must be paired with ControlsDismissListener, which restores the 5000 ms timeout when
            // the popup closes.
            binding!!.player.setControllerShowTimeoutMs(0)
            popup.setOnDismissListener(ControlsDismissListener(this))

            // Only the selection at index 0 is read, and only for logging; if it is not an
            // ExoTrackSelection nothing is logged.
            val selected = exoPlayer.currentTrackSelections.get(0)
            if (selected is ExoTrackSelection) {
                val currentFormat = selected.getFormat(selected.selectedIndex)
                val currentFormatLabel = trackNameFormatter.getTrackName(currentFormat)
                Logger.Forest.info("Selected track: $currentFormatLabel")
            }
            // Kept on the activity so the popup can be reached after this listener returns.
            popupWindow = popup
        }
    }
}
