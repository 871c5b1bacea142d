// Stand-in for PhotoView (com.github.chrisbanes:PhotoView is not served here): an ImageView that
// tells its listener where it was tapped, as a fraction of the picture's width and height. It does
// not zoom.
package com.github.chrisbanes.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var tapListener: OnPhotoTapListener? = null

    fun setOnPhotoTapListener(listener: OnPhotoTapListener?) {
        tapListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = tapListener
        if (event.action == MotionEvent.ACTION_UP && listener != null && width > 0 && height > 0) {
            // Fractions of the view, where PhotoView uses the shown picture.
            listener.onPhotoTap(this, event.x / width, event.y / height)
            return true
        }
        return super.onTouchEvent(event) || listener != null
    }
}

fun interface OnPhotoTapListener {
    fun onPhotoTap(view: ImageView, x: Float, y: Float)
}
