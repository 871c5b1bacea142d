package app.sales.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import sk.galvomex.xboxsales.ui.view.AccurateWidthTextView

/** The views of entry_item. */
class EntryItemBinding(
    val root: ConstraintLayout, val clLine2: ConstraintLayout, val clLine3: ConstraintLayout, val group: Group,
    val ivIcon: ImageView, val llConsoles: LinearLayout, val llPrepaidServices: LinearLayout, val tvCurrentPrice: TextView,
    val tvPercentage: TextView, val tvRating: TextView, val tvRegularPrice: TextView, val tvTime: TextView,
    val tvTitle: AccurateWidthTextView
)
