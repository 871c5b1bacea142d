package app.main

import app.settings.RatingManager
import app.actions.ShareUtils
import com.codemybrainsout.ratingdialog.RatingDialog
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

class RatingStoreListener(val manager: RatingManager, val activity: MainActivity) :
    RatingDialog.Builder.RatingThresholdClearedListener {

    /**
     * Marking the move to the store before opening it means the rating prompt never shows again once
     * the user chooses to rate.
     */
    override fun onThresholdCleared(dialog: RatingDialog) {

        dialog.dismiss()

        manager.markMovedToStore()

        AnalyticsLogger.logEvent("rating_open_store", null)

        ShareUtils.openStore(activity)
    }
}
