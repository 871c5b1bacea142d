/*
 * One click listener serves three kinds of target, chosen by the integer id. With 0 it logs a
 * rating_later event and dismisses a rating dialog, and with 1 it forwards to the details screen's
 * price comparison. Any other id moves the single selection in a choice list. The target is cast
 * to the type its id expects, so a mismatched pair throws ClassCastException on click.
 */
package app.main

import android.view.View
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import recycler.CheckPayload
import app.ui.choice.ChoiceViewHolder
import com.codemybrainsout.ratingdialog.RatingDialog
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import telemetry.AnalyticsLogger

class MultiClickListener(private val target: Any, private val id: Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when(id) {
            0 -> {

                target as RatingDialog

                AnalyticsLogger.logEvent("rating_later", null)

                target.dismiss()
            }
            1 -> {

                target as DetailsActivity

                target.onPriceComparisonClick()
            }
            else -> {

                target as ChoiceViewHolder

                val adapter = target.adapter
                val index = target.itemPosition()

                // Clicking the row that is already selected does nothing, so no payloads are sent
                // and the button states are left as they are.
                if (adapter.selectedIndex != index) {

                    val old = adapter.selectedIndex

                    // A value of -1 means no row was selected yet, so there is nothing to uncheck;
                    // for example, a first click on index 2 only checks row 2.
                    if (old > -1) {

                        adapter.notifyItemChanged(old, CheckPayload.UNCHECK)
                    }

                    adapter.selectedIndex = index

                    adapter.notifyItemChanged(index, CheckPayload.CHECK)

                    // Both dialog buttons are enabled as soon as any row becomes selected.
                    adapter.dialog.getActionButton(WhichButton.POSITIVE).isEnabled = true
                    adapter.dialog.getActionButton(WhichButton.NEGATIVE).isEnabled = true
                }
            }
        }
    }
}
