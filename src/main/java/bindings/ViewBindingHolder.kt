package bindings

import android.view.View
import android.view.ViewGroup

/** A screen's root and the one child it works with; kind tells the screens apart. */
class ViewBindingHolder(val kind: Int, val root: ViewGroup, val child: View)
