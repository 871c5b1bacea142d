package app.glide

import app.settings.RatingManager
import app.actions.ShareUtils
import com.codemybrainsout.ratingdialog.RatingDialog
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

class RatingStoreListener(val manager: RatingManager, val MainActivity: MainActivity) :
    RatingDialog.Builder.RatingThresholdClearedListener {

    /**
     * Clearing the settings before opening the store means the rating prompt state is reset once
     * the user chooses to rate.
     */
    override fun onThresholdCleared(dialog: RatingDialog) {

        dialog.dismiss()

        manager.markMovedToStore()

        AnalyticsLogger.logEvent("rating_open_store", null)

        ShareUtils.openStore(MainActivity)
    }
}
