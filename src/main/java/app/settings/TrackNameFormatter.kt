/*
 * Names media tracks for an ExoPlayer track selector, replacing the default label of video tracks
 * with the height and bitrate. It works out the track type from the sample MIME type, falling back
 * to the codecs and then the format fields, and passes every non-video track to
 * DefaultTrackNameProvider.
 */
package app.settings

import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format

/**
 * Resources come from the app component's context, so the component must exist before this class
 * is built.
 */
class TrackNameFormatter() : DefaultTrackNameProvider(AppComponentHolder.appComponent.context().resources) {

  override fun getTrackName(format: Format): String {
    val trackType = MimeTypes.getTrackType(format.sampleMimeType)
    val channelCount = format.channelCount
    val sampleRate = format.sampleRate
    val width = format.width
    val height = format.height
    val codecs = format.codecs

    var primaryTrackType = trackType
    // The type is unknown, so it is guessed from the codecs, then the dimensions, then the audio
    // fields, in that order.
    if (primaryTrackType == C.TRACK_TYPE_UNKNOWN) {
      primaryTrackType = if (MimeTypes.getVideoMediaMimeType(codecs) != null) {
        C.TRACK_TYPE_VIDEO
      } else if (MimeTypes.getAudioMediaMimeType(codecs) != null) {
        C.TRACK_TYPE_AUDIO
      } else if (width != Format.NO_VALUE || height != Format.NO_VALUE) {
        C.TRACK_TYPE_VIDEO
      } else if (channelCount != Format.NO_VALUE || sampleRate != Format.NO_VALUE) {
        C.TRACK_TYPE_AUDIO
      } else {
        C.TRACK_TYPE_UNKNOWN
      }
    }

    if (primaryTrackType == C.TRACK_TYPE_VIDEO) {
      return getVideoString(format)
    }
    // Audio, text and still-unknown tracks get the library's default name.
    return super.getTrackName(format)
  }

  /*
  * Builds and returns the textual description of a video track.
  */
  private fun getVideoString(format: Format): String {
    val bitrate = format.bitrate
    val height = format.height
    // A height of 720 gives "720p".
    var result = "${height}p"

    // The bitrate is divided by 1,000,000 before formatting, so 2,500,000 becomes 2.5 in the
    // exo_track_bitrate string.
    val bitrateString = AppComponentHolder.appComponent.context().resources.getString(R.string.exo_track_bitrate, bitrate.toFloat() / 1000000)
    result = result.plus(" $bitrateString")
    return result

  }

}
