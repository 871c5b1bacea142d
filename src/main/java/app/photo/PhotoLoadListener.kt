/*
 * A Glide listener that hides the holder's progress bar once the picture's request ends, whether
 * it loaded or failed.
 */
package app.photo

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Hides a screenshot's progress once its picture has loaded or failed to. */
class PhotoLoadListener(private val holder: PhotoViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        holder.binding.progressBar.visibility = View.GONE
        // Returning false lets Glide go on to hand the failure to the target as usual.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        holder.binding.progressBar.visibility = View.GONE
        // Returning false lets Glide set the loaded picture on the target itself.
        return false
    }
}
