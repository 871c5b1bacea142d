/*
 * Shows screenshot URLs in a RecyclerView, one PhotoView page per URL. onCreateViewHolder inflates
 * photo_view and binds its two children by hand into a PhotoViewBinding. onBindViewHolder shows
 * the progress bar and has Glide load the URL into the PhotoView, passing the holder to a
 * PhotoLoadListener.
 */
package app.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import databinding.PhotoViewBinding
import com.xbox_deals.sales.R

class ScreenshotAdapter(val screenshots: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.photo_view, parent, false)
        // Id of the child view that could not be found, reported in the exception below
        var missingId = R.id.photoView
        val photoView = ViewBindings.findChildViewById<PhotoView>(view, R.id.photoView)
        if (photoView != null) {
            // missingId is advanced before each lookup, so a missing progress bar is reported as
            // progressBar rather than photoView.
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            if (progressBar != null) {
                val binding = PhotoViewBinding(view as FrameLayout, photoView, progressBar)
                val viewHolder = PhotoViewHolder(binding)
                return viewHolder
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder instances.
        holder as PhotoViewHolder
        val screenShotUrl = screenshots.get(position)
        val binding = holder.binding

        // The progress bar is made visible at every bind, before the new load starts.
        binding.progressBar.visibility = View.VISIBLE
        Glide.with(holder.itemView).asDrawable().load(screenShotUrl)
            .listener(PhotoLoadListener(holder))
            .into(binding.photoView)
    }

    override fun getItemCount(): Int { return screenshots.size }

}
