package com.google.android.gms.internal.ads

import android.widget.FrameLayout
import android.widget.ProgressBar
import com.github.chrisbanes.photoview.PhotoView

/** The views of photo_view under the short names its adapter reads: the frame, the picture and its progress. */
class jn0(@JvmField val c: FrameLayout, @JvmField val v: PhotoView, @JvmField val w: ProgressBar)
