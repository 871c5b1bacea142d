package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The views of fragment_settings that SettingsFragment wires: one row per setting, the premium
 * row and the separators above the premium and subscription rows.
 */
class FragmentSettingsBinding(
    private val rootView: ScrollView,
    val about: TextView,
    val contact: TextView,
    val country: TextView,
    val premiumLayout: LinearLayout,
    val notifications: TextView,
    val privacy: TextView,
    val rate: TextView,
    val becomePremiumSeparator: View,
    val subscriptionSeparator: View,
    val share: TextView,
    val subscription: TextView,
    val theme: TextView
) : ViewBinding {

    /**
     * Returns the ScrollView type itself, narrowing ViewBinding's View, so callers can scroll the
     * settings without a cast.
     */
    override fun getRoot(): ScrollView = rootView
}
