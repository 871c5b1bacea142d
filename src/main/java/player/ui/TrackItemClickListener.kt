/*
 * Applies the quality picked in the track popup: position 0 clears any override on the video
 * renderer and stores -1 as the preferred height, while any other position overrides that renderer
 * with the chosen track and stores its height. Changes take effect only through setParameters on
 * the activity's track selector, and the popup is dismissed even when there is no mapped track
 * info.
 */
package player.ui

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import app.logging.Logger
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import sk.galvomex.xboxsales.ui.player.PlayerActivity

class TrackItemClickListener(val activity: PlayerActivity, val dialog: ListPopupWindow) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.apply {

            trackSelector?.also {
                val mappedTrackInfo = it.currentMappedTrackInfo ?: return@also
                val selectionOverridesBuilder = it.buildUponParameters()
                var rendererIndex = -1
                val trackInfo = it.currentMappedTrackInfo
                if (null != trackInfo) {
                    // Only the first renderer of video type is used; later video renderers are
                    // never overridden here.
                    for (i in 0 until trackInfo.rendererCount) {
                        if (trackInfo.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                            rendererIndex = i
                            break
                        }
                    }
                }
                // the first entry is "Auto"
                if (position == 0) {
                    Logger.Forest.info("Clearing selection, restoring auto quality settings")
                    selectionOverridesBuilder.clearSelectionOverrides(rendererIndex)
                    PlayerActivity.playbackSettings.setPreferredHeight(-1)
                } else {
                    Logger.Forest.info("setting resolution and bitrate")
                    // position - 1 indexes the popup's flat list of every video group's tracks; it
                    // is mapped to the group holding it and the track index within that
                    // group.
                    val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                    var groupIndex = 0
                    var trackIndex = position - 1
                    // Walks the groups, subtracting each group's length until the index fits; with
                    // groups of 3 and 2 tracks, position 5 gives index 4, which passes group 0 and
                    // becomes track 1 of group 1.
                    while (trackIndex >= trackGroups.get(groupIndex).length) trackIndex -= trackGroups.get(groupIndex++).length
                    val selectionOverride = DefaultTrackSelector.SelectionOverride(
                        groupIndex,
                        trackIndex
                    )
                    selectionOverridesBuilder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride)
                    val format = trackGroups.get(groupIndex).getFormat(trackIndex)
                    // The chosen height is kept in the shared playback settings, which
                    // TrackSelectionClickListener checks through hasPreferredHeight to decide
                    // whether to highlight the current label.
                    PlayerActivity.playbackSettings.setPreferredHeight(format.height)
                }
                // The builder's changes reach the player only here, after either branch.
                it.setParameters(selectionOverridesBuilder.build())
            }
            dialog.dismiss()
        }
    }
}
