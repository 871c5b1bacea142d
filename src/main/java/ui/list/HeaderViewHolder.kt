/*
 * Shows a section title row whose top margin depends on the large flag. Factory.create inflates
 * entry_header, requires its textView child and wraps it in TitleRowBindings; bind then sets the
 * text and the margin.
 */
package ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.net.AppUtils
import app.sales.binding.TitleRowBindings
import com.xbox_deals.sales.R

class HeaderViewHolder(
    val binding: TitleRowBindings
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        const val viewType: Int = 0
    }

    fun bind(text: String, large: Boolean) {
        binding.title.text = text
        val params = binding.title.layoutParams as ConstraintLayout.LayoutParams
        val marginId = if (large) R.dimen.dp32 else R.dimen.dp16
        // The margin is resolved to pixels on every bind and set on both branches, so a reused
        // holder switches between dp32 and dp16 with nothing left over from its previous use.
        params.topMargin = binding.root.context.resources.getDimensionPixelSize(marginId)
    }

    object Factory {

        fun create(parent: ViewGroup): HeaderViewHolder {
            val rootView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.entry_header, parent, false)
            val textView = AppUtils.findChildViewById(rootView, R.id.textView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.textView)
                    ))
            // The same TextView is passed twice; bind reaches it through the title property.
            val viewBinding = TitleRowBindings(rootView as ConstraintLayout, textView, textView)
            val viewHolder = HeaderViewHolder(viewBinding)

            return viewHolder
        }
    }
}
