package app.sales.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_deals. */
class FragmentDealsBinding(val root: ConstraintLayout, val recyclerView: RecyclerView)
