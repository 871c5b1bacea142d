/*
 * Wraps one inflated trailer row: setting url loads the preview image at once, and the click
 * listener, attached once in init, runs whichever clickAction is set at tap time, or nothing when
 * it is null.
 */
package app.sales.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import bindings.ImageLoader
import callbacks.Action
import com.xbox_deals.sales.R

/** A trailer row of the details media list (entry_video): its preview image; a tap runs clickAction. */
class EntryVideoBinding(val root: FrameLayout, val preview: ImageView) {
    var url: String? = null
        set(value) {
            field = value
            ImageLoader.loadImage(preview, value)
        }

    var clickAction: Action? = null

    init {
        root.setOnClickListener { clickAction?.run() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EntryVideoBinding {
            // The cast assumes entry_video's root is a FrameLayout; any other root type throws
            // ClassCastException here.
            val root = inflater.inflate(R.layout.entry_video, parent, attachToParent) as FrameLayout
            return EntryVideoBinding(root, root.findViewById<View>(R.id.preview) as ImageView)
        }
    }
}
