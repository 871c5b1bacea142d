package app.ui.listeners

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Ends an image's loading state: the progress bar goes once the image is loaded or failed, and on
 * failure the cover (when there is one) shows instead.
 */
class ProgressListener(val progressBar: ProgressBar, val imageCover: ImageView?) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        progressBar.visibility = View.GONE
        // Without a cover view, only the progress bar is hidden.
        imageCover?.visibility = View.VISIBLE
        // Returning false lets Glide go on with its own failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        progressBar.visibility = View.GONE
        // Returning false lets Glide set the drawable on the target as usual.
        return false
    }
}
