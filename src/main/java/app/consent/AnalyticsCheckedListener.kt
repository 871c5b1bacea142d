package app.consent

import android.widget.CompoundButton

/**
 * Writes the analytics switch state straight into the owner's consent settings.
 */
internal class AnalyticsCheckedListener(private val owner: PrivacyDataDialog) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // This changes only the settings object; it writes no preference itself.
        owner.getConsentSettings().analytics = isChecked
    }
}
