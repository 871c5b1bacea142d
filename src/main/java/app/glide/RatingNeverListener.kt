package app.glide

import android.view.View
import app.settings.AppSettings
import k4.c_2
import telemetry.AnalyticsLogger

class RatingNeverListener(val dialog: c_2, val manager: AppSettings) :
    View.OnClickListener {

    override fun onClick(view: View?) {

        // The prompt is marked as shown before dismissing, so it is not offered again.
        manager.markPrompted()
        dialog.dismiss()

        AnalyticsLogger.logEvent("rating_never", null)
    }
}
