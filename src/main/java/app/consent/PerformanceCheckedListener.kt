package app.consent

import android.widget.CompoundButton

/**
 * Writes the performance switch state straight into the owner's consent settings.
 */
internal class PerformanceCheckedListener(private val owner: PrivacyDataDialog) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the in-memory settings change here; the dialog's OK button is what stores them.
        owner.getConsentSettings().performance = isChecked
    }
}
