package app.photo

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.jn0

/**
 * Root view is cast to FrameLayout, matching the photo_view layout root.
 */
class PhotoViewHolder(val binding: jn0) : RecyclerView.ViewHolder(binding.c as FrameLayout) {
    companion object {
        /**
         * Single view type, since the adapter shows only photos.
         */
        const val viewType = 0
    }
}
