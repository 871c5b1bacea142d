package app.sales.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** The views of entry_premium_offer, the premium offer row of a deal list. */
class PlaceholderBinding(
    val root: View,
    val tvPercentage: TextView,
    val tvNormalPrice: TextView,
    val tvCurrentPrice: TextView,
    val ivIcon: ImageView
)
