/*
 * View holder for the price comparison header row. Its Factory inflates the header layout and
 * binds it, and the adapter fills in the views.
 */
package app.priceComparison.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sales.binding.HeaderBinding
import com.xbox_deals.sales.R

class HeaderViewHolder(val binding: HeaderBinding): RecyclerView.ViewHolder(binding.root) {
    object Factory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            // The parent is passed only for layout params; attachToRoot is false because
            // RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.entry_comparision_header, parent, false)
            val binding = HeaderBinding.bind(view)
            return HeaderViewHolder(binding)
        }
    }

    companion object {
        val viewType: Int = 0
    }
}
