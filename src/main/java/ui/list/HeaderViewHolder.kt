package ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.net.AppUtils
import com.google.android.gms.internal.ads.l6_2
import com.xbox_deals.sales.R

class HeaderViewHolder(
    val binding: l6_2
) : RecyclerView.ViewHolder(binding.v as ConstraintLayout) {

    companion object {

        const val viewType: Int = 0
    }

    /**
     * Sets the header text and its top margin. A large header gets the dp32 margin and any other
     * gets dp16, so the gap above the first section can differ from later ones.
     */
    fun bind(text: String, large: Boolean) {
        (binding.w as TextView).text = text
        val params = (binding.w as TextView).layoutParams as ConstraintLayout.LayoutParams
        val marginId = if (large) R.dimen.dp32 else R.dimen.dp16
        // The dimension is resolved to pixels from the root view's resources, so it scales with
        // screen density.
        params.topMargin = (binding.v as ConstraintLayout).context.resources.getDimensionPixelSize(marginId)
    }

    object Factory {

        /**
         * Inflates entry_header without attaching it to the parent, as RecyclerView requires for
         * item views. It throws if the textView child is absent, naming the missing resource.
         */
        fun create(parent: ViewGroup): HeaderViewHolder {
            val rootView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.entry_header, parent, false)
            val textView = AppUtils.findChildViewById(rootView, R.id.textView) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.textView)
                    ))
            // The first argument 10 is passed through as given.
            val viewBinding = l6_2(
            10,
            rootView as ConstraintLayout,
            textView
        )
            val viewHolder = HeaderViewHolder(viewBinding)

            return viewHolder
        }
    }
}
