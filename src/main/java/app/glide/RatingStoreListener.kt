package app.glide

import app.settings.AppSettings
import app.actions.ShareUtils
import k4.c_2
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

class RatingStoreListener(val manager: AppSettings, val MainActivity: MainActivity) :
    c_2.a_2.b_2 {

    /**
     * Clearing the settings before opening the store means the rating prompt state is reset once
     * the user chooses to rate.
     */
    override fun a(dialog: c_2) {

        dialog.dismiss()

        manager.clear()

        AnalyticsLogger.logEvent("rating_open_store", null)

        ShareUtils.openStore(MainActivity)
    }
}
