/*
 * Feeds a RecyclerView a mixed list made of at most one video followed by image URLs.
 * getItemViewType maps each item's runtime type to a view type (0 image, 1 video, -1 other),
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills in a URL and a click
 * action. The item list is built once in init and never changes afterwards, so positions stay
 * stable.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.actions.VideoClickAction
import app.sales.binding.EntryVideoBinding
import app.sales.binding.ImageEntryBinding
import app.sales.binding.ImageEntryBindingImpl
import app.store.Video
import com.xbox_deals.sales.R

class MediaAdapter(
    private val imageUrls: List<String>?,
    videos: List<Video>?
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Holds both String and Video entries, typed Any so both kinds share one position index.
     */
    private val items = mutableListOf<Any>()

    // The first video (if any) comes before the image URLs
    init {
        // Only index 0 is taken and any further videos are dropped; a null or empty list adds
        // nothing.
        videos?.getOrNull(0)?.let { video ->
            items.add(video)
        }
        if (imageUrls != null) {
            items.addAll(imageUrls)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is String -> 0
            is Video -> 1
            else -> -1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return when (viewType) {
            0 -> {
                val binding: ImageEntryBinding = ImageEntryBindingImpl(null, LayoutInflater.from(parent.context).inflate(R.layout.entry_image, parent, false))
                BindingViewHolder(binding)
            }
            1 -> VideoViewHolder(
                EntryVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> PlaceholderHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        if (holder is BindingViewHolder) {
            val url = items.getOrNull(position) as String
            if (imageUrls != null) {
                // The index into imageUrls can differ from the position: with a video at position
                // 0, the URL at position 1 gets index 0. indexOf returns the first match, so
                // duplicate URLs share one index.
                val index = imageUrls.indexOf(url)
                holder.binding.setImageUrl(url)
                holder.binding.clickAction = ScreenshotsRunnable(index, holder.binding.root.context, imageUrls)
            }
        } else if (holder is VideoViewHolder) {
            val video = items[position] as Video
            val previewUrl = video.getPreviewUrl()
            holder.binding.url = previewUrl
            holder.binding.clickAction = VideoClickAction(holder.binding.root.context, video)
        }
    }

    /**
     * Empty view for view type -1; onBindViewHolder leaves it untouched.
     */
    class PlaceholderHolder(view: View) : ViewHolder(view)
}
