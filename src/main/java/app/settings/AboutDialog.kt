/*
 * Builds the About dialog by inflating the shared text layout and placing its root as a scrollable
 * custom view in a MaterialDialog with a title, rounded corners and an OK button that only
 * dismisses it.
 */
package app.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import app.sales.binding.BaseTextBinding
import app.ui.base.BaseDialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.xbox_deals.sales.R

class AboutDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = BaseTextBinding.inflate(LayoutInflater.from(requireContext()))

        return MaterialDialog(requireContext()).apply {
            title(R.string.settings_about)
            customView(view = binding.root, scrollable = true)
            positiveButton(android.R.string.ok)
            cornerRadius(res = R.dimen.rounded_corner_radius)
        }
    }
}
