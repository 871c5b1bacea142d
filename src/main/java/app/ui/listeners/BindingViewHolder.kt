/*
 * RecyclerView holder that keeps an ImageEntryBinding and reports view type constant 0.
 */
package app.ui.listeners

import androidx.recyclerview.widget.RecyclerView
import app.sales.binding.ImageEntryBinding

class BindingViewHolder(val binding: ImageEntryBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
