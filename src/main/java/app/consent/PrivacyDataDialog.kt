/*
 * Reads the three stored consents into a ConsentSettings object held by the fragment, and shows
 * them on switches whose listeners write each flip back into that object. On OK, the object's
 * values are stored and applied to each collection library. The listeners reach the object through
 * getConsentSettings, so it is assigned first in onCreateDialog. A later opening reads the stored
 * values again.
 */
package app.consent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Switch
import app.inject.AppComponentHolder
import app.ui.base.BaseDialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.firebase.perf.FirebasePerformance
import com.xbox_deals.sales.R
import telemetry.AnalyticsLogger
import telemetry.CrashReporter

/**
 * Privacy settings: the ad consent form, the privacy policy and terms, and three data-collection
 * switches. Every switch defaults to true when unset, and nothing is written unless OK is pressed.
 */
class PrivacyDataDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateDialog; reading it through getConsentSettings before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var consentSettings: ConsentSettings

    fun getConsentSettings(): ConsentSettings = consentSettings

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val prefs = AppComponentHolder.appComponent.consentState().prefs.consentPrefs
        consentSettings = ConsentSettings(
            prefs.getBoolean("allowGoogleAnalytics", true),
            prefs.getBoolean("allowPerformanceMonitoring", true),
            prefs.getBoolean("allowCrashlytics", true)
        )
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_privacy_data, null, false)
        // Checked states are set before the listeners are attached, so the initial values do not
        // pass through the listeners.
        view.findViewById<Switch>(R.id.sw_analytics).isChecked = consentSettings.analytics
        view.findViewById<Switch>(R.id.sw_performance).isChecked = consentSettings.performance
        view.findViewById<Switch>(R.id.sw_crashlytics).isChecked = consentSettings.crashlytics
        view.findViewById<Switch>(R.id.sw_analytics).setOnCheckedChangeListener(AnalyticsCheckedListener(this))
        view.findViewById<Switch>(R.id.sw_performance).setOnCheckedChangeListener(PerformanceCheckedListener(this))
        view.findViewById<Switch>(R.id.sw_crashlytics).setOnCheckedChangeListener(CrashlyticsCheckedListener(this))
        view.findViewById<View>(R.id.consent).setOnClickListener(ConsentClickListener(this))
        view.findViewById<View>(R.id.privacy_policy).setOnClickListener { OpenPrivacyAction(this).invoke() }
        view.findViewById<View>(R.id.terms).setOnClickListener { OpenTermsAction(this).invoke() }

        return MaterialDialog(requireContext()).apply {
            title(R.string.settings_privacy)
            customView(view = view, scrollable = true)
            positiveButton(android.R.string.ok) {
                // apply writes to disk in the background, but the in-memory values change at once,
                // so the next opening of the dialog already reads them.
                prefs.edit()
                    .putBoolean("allowGoogleAnalytics", consentSettings.analytics)
                    .putBoolean("allowPerformanceMonitoring", consentSettings.performance)
                    .putBoolean("allowCrashlytics", consentSettings.crashlytics)
                    .apply()
                // Applied at once, the way SalesApplication applies the stored values at start.
                AnalyticsLogger.analytics.setAnalyticsCollectionEnabled(consentSettings.analytics)
                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(consentSettings.performance)
                CrashReporter.setCollectionEnabled(consentSettings.crashlytics)
            }
            // Cancel only dismisses. Flips made so far live only in consentSettings, and they are
            // dropped with the dialog.
            negativeButton(android.R.string.cancel)
            cornerRadius(res = R.dimen.rounded_corner_radius)
        }
    }
}
