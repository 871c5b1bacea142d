/*
 * Stores a video's path, preview URL, type and variant under Gson names. getUrl builds a full URL
 * by putting a host prefix chosen by variant in front of the stored path.
 */
package app.store

import com.google.gson.annotations.SerializedName

class Video(videoUrl: String, previewUrl: String, type: String) {

    /**
     * Starts at -1 unless deserialized from "variant". -1 and any value outside 0 to 6 make getUrl
     * return the path unchanged.
     */
    @SerializedName("variant")
    private var variant: Int = -1

    @SerializedName("type")
    private val type = type

    @SerializedName("preview")
    private val preview = previewUrl

    @SerializedName("video")
    private var video = videoUrl

    fun getPreviewUrl(): String {
        return preview
    }

    fun getUrl(): String {
        // the variant selects the host prefix for the stored video path
        val prefix = when (variant) {
            0 -> "http://universalstore.streaming.mediaservices.windows.net/"
            1 -> "http://xbl-smooth.xboxlive.com/video/xdp/mp4/stereo/"
            2 -> "http://xbox-mbr.xboxlive.com/video/xdp/mp4/stereo/"
            3 -> "http://xbl-pmd.xboxlive.com/video/xdp/mp4/stereo/"
            4 -> "http://xbox-mbr.xboxlive.com/video/xdp/mov/stereo/"
            5 -> "http://xbl-smooth.xboxlive.com/video/xdp/mov/stereo/"
            6 -> "http://xbl-pmd.xboxlive.com/video/xdp/mov/stereo/"
            else -> return video
        }
        // Example: variant 1 and path "a.mp4" give the xbl-smooth mp4 stereo prefix followed
        // directly by "a.mp4", with no separator added.
        return StringBuilder(prefix).append(video).toString()
    }
}
