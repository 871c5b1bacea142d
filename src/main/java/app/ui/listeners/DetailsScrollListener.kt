package app.ui.listeners

import androidx.core.widget.NestedScrollView
import sk.galvomex.xboxsales.ui.details.DetailsActivity

/**
 * The details toolbar starts with a blank title; once the header with the product's title has
 * scrolled out of view, the toolbar shows the title, and it is blank again when scrolled back.
 */
class DetailsScrollListener(val activity: DetailsActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Until the binding and item exist, scrolling leaves the title as it was.
        val header = activity.binding?.layoutIcon?.root ?: return
        val title = activity.itemOrNull?.title ?: return
        // The threshold is the header's bottom edge. With bottom 400, a scrollY of 401 shows the
        // title and 400 keeps it blank.
        activity.supportActionBar?.title = if (scrollY > header.bottom) title else " "
    }
}
