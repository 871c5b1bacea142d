package app.glide

import android.view.View
import k4.c_2
import telemetry.AnalyticsLogger

/**
 * The rating dialog's "later" link: only closes the dialog, so the prompter may offer it again.
 * (The same role as MultiClickListener's id 0.)
 */
class RatingLaterListener(val dialog: c_2) : View.OnClickListener {

    override fun onClick(view: View?) {

        AnalyticsLogger.logEvent("rating_later", null)

        dialog.dismiss()
    }
}
