package app.ui.choice

import android.view.View
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import recycler.CheckPayload

/**
 * The row click of the country list: the role app.glide.MultiClickListener plays as kind 2, which
 * cannot be built before its other two hosts (the rating dialog and DetailsActivity).
 */
class ChoiceClickListener(private val holder: ChoiceViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        val v = holder.adapter
        val index = holder.itemPosition()
        // Tapping the already selected row does nothing.
        if (v.selectedIndex != index) {
            val old = v.selectedIndex
            // -1 means nothing was selected yet, so there is no row to uncheck.
            if (old > -1) {
                v.notifyItemChanged(old, CheckPayload.UNCHECK)
            }
            v.selectedIndex = index
            v.notifyItemChanged(index, CheckPayload.CHECK)
            // Both dialog buttons stay disabled until a choice has been made.
            v.dialog.getActionButton(WhichButton.POSITIVE).isEnabled = true
            v.dialog.getActionButton(WhichButton.NEGATIVE).isEnabled = true
        }
    }
}
