package app.glide

import android.view.View
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import recycler.CheckPayload
import app.ui.choice.ChoiceViewHolder
import com.codemybrainsout.ratingdialog.RatingDialog
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import telemetry.AnalyticsLogger

class MultiClickListener(private val any: Any, private val id: Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when(id) {
            0 -> {

                any as RatingDialog

                AnalyticsLogger.logEvent("rating_later", null)

                any.dismiss()
            }
            1 -> {

                any as DetailsActivity

                any.onPriceComparisonClick()
            }
            else -> {

                any as ChoiceViewHolder

                val v = any.adapter
                val index = any.itemPosition()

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
    }
}
