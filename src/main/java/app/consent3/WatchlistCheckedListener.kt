package app.consent3

import android.widget.CompoundButton

/**
 * Writes the watchlist switch state straight into the owner's consent settings object.
 */
internal class WatchlistCheckedListener(private val owner: PrivacyDataDialog) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        owner.getConsentSettings().watchlist = isChecked
    }
}
