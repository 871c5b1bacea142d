package app.consent

import android.widget.CompoundButton

/**
 * Writes the crashlytics switch state straight into the owner's consent settings object.
 */
internal class CrashlyticsCheckedListener(private val owner: PrivacyDataDialog) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        owner.getConsentSettings().crashlytics = isChecked
    }
}
