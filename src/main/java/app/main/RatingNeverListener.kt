/*
 * A click handler for the rating dialog that records the never-show-again choice, dismisses the
 * dialog and then logs a rating_never event.
 */
package app.main

import android.view.View
import app.settings.RatingManager
import com.codemybrainsout.ratingdialog.RatingDialog
import telemetry.AnalyticsLogger

class RatingNeverListener(val dialog: RatingDialog, val manager: RatingManager) :
    View.OnClickListener {

    override fun onClick(view: View?) {

        manager.neverShowAgain()
        dialog.dismiss()

        AnalyticsLogger.logEvent("rating_never", null)
    }
}
