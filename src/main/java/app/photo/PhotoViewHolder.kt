package app.photo

import androidx.recyclerview.widget.RecyclerView
import databinding.PhotoViewBinding

/**
 * Holds one screenshot of the photo_view layout.
 */
class PhotoViewHolder(val binding: PhotoViewBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Single view type, since the adapter shows only photos.
         */
        const val viewType = 0
    }
}
