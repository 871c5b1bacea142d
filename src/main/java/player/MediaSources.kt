/*
 * Turns a URL string into an ExoPlayer MediaSource. It picks DASH, SmoothStreaming or progressive
 * playback from the content type the library infers from the URI. Each source gets its own HTTP
 * data source factory, which sends an app-specific user agent and reports transfers to a bandwidth
 * meter.
 */
package player

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util

object MediaSources {
    private fun buildDataSourceFactory(context: Context): DefaultHttpDataSource.Factory {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        // If the package lookup fails, "?" is used so the user agent can still be built.
        val versionName = try {context.packageManager.getPackageInfo(context.packageName,0).versionName}catch (e: PackageManager.NameNotFoundException){"?"}
        val userAgent = "XboxApp/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.15.1"
        return DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(bandwidthMeter)
    }

    fun buildMediaSource(context: Context, url: String): MediaSource {
        val uri = Uri.parse(url)
        // The type is inferred from the URI, mainly its extension: a URL ending in .mpd maps to
        // TYPE_DASH. Types with no branch here, such as HLS, fall to the else case and throw.
        return when (val type = Util.inferContentType(uri)) {
            C.TYPE_DASH -> {
                return DashMediaSource.Factory(buildDataSourceFactory(context))
                    .createMediaSource(MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_MPD).build())
            }
            C.TYPE_OTHER -> {
                // URLs with no recognised streaming extension land here and are played as
                // progressive files.
                return ProgressiveMediaSource.Factory(buildDataSourceFactory(context))
                    .createMediaSource(MediaItem.Builder().setUri(uri).build())
            }
            C.TYPE_SS -> {
                return SsMediaSource.Factory(buildDataSourceFactory(context))
                    .createMediaSource(MediaItem.Builder().setUri(uri).build())
            }
            else -> {
                throw IllegalArgumentException("Unsupported video type: $type/$url")
            }
        }
    }
}
