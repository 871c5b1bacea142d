/*
 * On click, opens an e-mail chooser addressed to support. The subject is the app name, prefixed
 * with "[PREMIUM] " for AnonymousUser. The body wraps build, country, language, user type, stored
 * uid, device, OS, push token and purchase details. For AnonymousUser, the order ID is appended as
 * "o: " with every "GPA." removed. After starting the chooser, it logs analytics and reports a
 * non-fatal exception to the crash reporter.
 */
package settings.listeners

import account.AnonymousUser
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import androidx.core.content.ContextCompat
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import app.actions.unicodeWrap
import telemetry.AnalyticsLogger
import telemetry.CrashReporter

internal class ContactClickListener(private val fragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        val context = fragment.requireContext()
        // Build, device and account details appended to the support e-mail
        val debugInfo: String = context.getString(
            R.string.debug_info,
            "d675adf1a487",
            20240512,
            AppComponentHolder.countrySubComponent.country(),
            context.getString(R.string.lang),
            AppComponentHolder.userSubComponent.userType.id,
            AppComponentHolder.appComponent.settingsPreferences().preferences.getString("uid", "")!!,
            Build.MANUFACTURER,
            Build.MODEL,
            Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")",
            AppComponentHolder.appComponent.userSettingsStore().getPushToken(),
            AppComponentHolder.appComponent.profileRepo().purchaseState(),
            (if (AppComponentHolder.userSubComponent.userType == AnonymousUser) "o: " + AppComponentHolder.appComponent.profileRepo()
                .orderId() else "")
                .replace("GPA.", "")
        )

        val mailText: String = context.getString(R.string.debug_text, debugInfo.unicodeWrap())
        // ACTION_SENDTO with bare mailto: data limits the chooser to apps that handle mailto, and
        // EXTRA_EMAIL supplies the recipient.
        val intent: Intent = Intent().setAction(Intent.ACTION_SENDTO).setData(
            Uri.parse(
                "mailto:"
            )
        ).putExtra(Intent.EXTRA_TEXT, mailText)
            .putExtra(
                Intent.EXTRA_SUBJECT,
                (if (AppComponentHolder.userSubComponent.userType == AnonymousUser) "[PREMIUM] " else "").toString() + context.getString(
                    R.string.app_name
                )
            ).putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        // A null chooser title leaves the system's default title in place.
        ContextCompat.startActivity(context, Intent.createChooser(intent, null), null)
        AnalyticsLogger.logEvent("open_settings_contact_us", null)
        AnalyticsLogger.logViewItem("Contact_us")
        // A non-fatal exception is recorded on every contact tap, tagged with a fixed message.
        CrashReporter.recordException(RuntimeException("Log upload on contact us."))
    }
}
