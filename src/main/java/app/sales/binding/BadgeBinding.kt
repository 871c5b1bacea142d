package app.sales.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/** The cover badge of the details header: the cover, its discount ribbon and percentage. */
class BadgeBinding(
    val root: FrameLayout,
    val coverLayout: FrameLayout,
    val ivIcon: ImageView,
    val tvPercentage: TextView,
    val discountLayout: View
)
