package app.consent3

import android.widget.CompoundButton

/**
 * Writes the dwg switch state straight into the owner's consent settings.
 */
internal class DwgCheckedListener(private val owner: PrivacyDataDialog) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        owner.getConsentSettings().dwg = isChecked
    }
}
