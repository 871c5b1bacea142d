package app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import app.ui.base.BaseDialogFragment
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import telemetry.CrashReporter
import widget.MessageDialog

class UploadCrashlyticsDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Each time the dialog is built, a non-fatal exception is recorded with the crash reporter
        // before any UI is set up.
        CrashReporter.recordException(RuntimeException("zzzzx"))
        val builder = MessageDialog(
            ContextThemeWrapper(requireContext(), R.style.AppTheme_BlackDialogInDarkMode)
        )
        MessageDialog.setCornerRadius(
            builder,
            R.dimen.rounded_corner_radius
        )
        builder.prepare()
        // The message depends on the "allowCrashlytics" preference, which counts as true when
        // unset: allowed shows the upload-log text, disallowed asks the user to turn it on.
        MessageDialog.setMessage(
            builder,
            if ((AppComponentHolder.appComponent as AppComponentImpl).tokenStore().storage.preferences
                    .getBoolean("allowCrashlytics", true)
            ) {
                R.string.dialog_upload_crashlytics_log
            } else {
                R.string.dialog_upload_crashlytics_turn_on
            }
        )
        MessageDialog.setPositiveButton(
            builder,
            android.R.string.ok,
            {},
            2
        )
        return builder
    }
}
