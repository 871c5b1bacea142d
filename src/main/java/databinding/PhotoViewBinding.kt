package databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import com.github.chrisbanes.photoview.PhotoView

/** The views of photo_view: the frame, the picture and its progress. */
class PhotoViewBinding(@JvmField val root: FrameLayout, @JvmField val photoView: PhotoView, @JvmField val progressBar: ProgressBar)
