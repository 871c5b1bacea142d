/*
 * Shows an error screen: onCreateView inflates fragment_error and binds its icon and two text
 * views, then onViewCreated fills them from the fragment arguments. The case-sensitive keys
 * "Title" and "Message" set the primary and secondary text only when present. The int "variant"
 * picks the drawable used as the icon view's background. The binding lives in a field, so
 * onViewCreated depends on onCreateView having run first.
 */
package app.ui.states

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.sales.binding.ActionTextBindings
import androidx.viewbinding.ViewBindings
import com.xbox_deals.sales.R

class ErrorFragment : Fragment() {
    private var binding: ActionTextBindings? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates with a LayoutInflater built from requireContext rather than the one passed in.
        val view: View = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_error, container, false)
        binding = createActionTextBindings(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            it.getString("Title")?.let { title ->
                binding!!.primaryText.text = title
            }

            it.getString("Message")?.let { message ->
                binding!!.secondaryText.text = message
            }

            val variant = it.getInt("variant", DEFAULT_VARIANT);
            var iconId = R.drawable.ic_emoticon_sad_outline

            // Variant 1 shows the maintenance drawable; 0, a missing key or any other number keeps
            // the sad-face drawable.
            when (variant) {
                DEFAULT_VARIANT -> iconId = R.drawable.ic_emoticon_sad_outline
                1 -> iconId = R.drawable.ic_maintanance
            }

            binding!!.actionView.apply {
                setBackgroundResource(iconId)
            }
        }
    }

    // Binds the inflated layout's views, failing on the first one that is missing
    private fun createActionTextBindings(view: View): ActionTextBindings {
        // missingId moves forward with each successful lookup, so the exception names the first
        // view not found, checked in the order ivIcon, tvText, tvTextMore.
        var missingId = R.id.ivIcon
        val actionView: View? = ViewBindings.findChildViewById(view, R.id.ivIcon)
        if (actionView != null) {
            missingId = R.id.tvText
            val primaryText: TextView? = ViewBindings.findChildViewById(view, R.id.tvText)
            if (primaryText != null) {
                missingId = R.id.tvTextMore
                val secondaryText: TextView? = ViewBindings.findChildViewById(view, R.id.tvTextMore)
                if (secondaryText != null) {
                    // The layout root must be a ConstraintLayout or this cast throws.
                    return ActionTextBindings(view as ConstraintLayout, actionView, primaryText, secondaryText)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val DEFAULT_VARIANT = 0
    }
}
