/*
 * Inflates the terms layout without a parent, wires its agree view to a DetailsActionClickListener
 * holding this fragment, and wraps the view in a MaterialDialog with rounded corners. The layout's
 * root must be a ConstraintLayout, since customView receives it through that cast.
 */
package app.consent

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import app.ui.listeners.DetailsActionClickListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseDialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.xbox_deals.sales.R

/**
 * The first-run agreement with the terms and the privacy policy (tag "TermsInitial"). Back and
 * outside taps do not close it; only agreeing does, through DetailsActionClickListener (kind 1).
 */
class InitialTermsDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on the fragment rather than on the dialog, because DialogFragment passes this flag
        // on to the dialog it shows.
        isCancelable = false
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_initial_terms, null, false)
        val agree = ViewBindings.findChildViewById<TextView>(view, R.id.tv_agree)
        // A layout without tv_agree fails right here with the resource's name, rather than later
        // when the missing view would first be used.
        if (agree == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_agree))
        }
        agree.setOnClickListener(DetailsActionClickListener(this, 1))
        return MaterialDialog(requireContext()).apply {
            customView(view = view as ConstraintLayout, noVerticalPadding = false, horizontalPadding = true)
            cornerRadius(res = R.dimen.rounded_corner_radius)
        }
    }
}
