/*
 * Wraps an item binding as a RecyclerView holder whose item view is the binding's root.
 */
package app.suggestions

import androidx.recyclerview.widget.RecyclerView
import app.sales.binding.ItemBinding

class SuggestionViewHolder(
    val binding: ItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val VIEW_TYPE = 0
    }
}
