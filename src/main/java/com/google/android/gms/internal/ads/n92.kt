package com.google.android.gms.internal.ads

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox

/** The views of layout_active_country under the short names its adapter reads: the row, its check box, flag and name. */
class n92(@JvmField val a: LinearLayout, @JvmField val b: AppCompatCheckBox, @JvmField val c: ImageView, @JvmField val d: TextView)
