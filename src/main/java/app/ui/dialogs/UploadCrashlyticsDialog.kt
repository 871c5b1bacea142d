/*
 * Builds a crash-log upload dialog that touching outside cannot dismiss, and picks its message
 * from the stored crash-reporting flag.
 */
package app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import app.ui.base.BaseDialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import telemetry.CrashReporter

class UploadCrashlyticsDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Records a RuntimeException with CrashReporter every time the dialog is created, before
        // anything is built.
        CrashReporter.recordException(RuntimeException("zzzzx"))
        val builder = MaterialDialog(
            ContextThemeWrapper(requireContext(), R.style.AppTheme_BlackDialogInDarkMode)
        )
        builder.cornerRadius(
            res = R.dimen.rounded_corner_radius
        )
        builder.cancelOnTouchOutside(false)
        // allowCrashlytics defaults to true when the key is absent, so the log-upload message
        // shows unless false was stored; otherwise the turn-on message shows.
        builder.message(
            if (AppComponentHolder.appComponent.consentState().prefs.consentPrefs
                    .getBoolean("allowCrashlytics", true)
            ) {
                R.string.dialog_upload_crashlytics_log
            } else {
                R.string.dialog_upload_crashlytics_turn_on
            }
        )
        // The OK click handler is empty.
        builder.positiveButton(
            android.R.string.ok,
            click = {}
        )
        return builder
    }
}
