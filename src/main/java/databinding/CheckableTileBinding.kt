/*
 * Ties a checkable tile's root to its badge and text views, and fails at once when either is
 * absent.
 */
package databinding

import android.view.View
import android.widget.CheckedTextView
import androidx.viewbinding.ViewBindings
import com.xbox_deals.sales.R

/** The views of checkable_tile, a tile's text and badge. */
class CheckableTileBinding(val root: View, val badge: CheckedTextView, val tvText: CheckedTextView) {
    companion object {
        fun bind(view: View): CheckableTileBinding {
            // A missing id throws with its resource name rather than leaving a null view.
            fun find(id: Int): CheckedTextView = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The given view itself is kept as root.
            return CheckableTileBinding(view, find(R.id.badge), find(R.id.tv_text))
        }
    }
}
