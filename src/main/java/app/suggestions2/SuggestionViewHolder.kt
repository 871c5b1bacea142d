package app.suggestions2

import androidx.recyclerview.widget.RecyclerView
import app.sales.binding.ItemBinding

class SuggestionViewHolder(
    val binding: ItemBinding
) : RecyclerView.d0_2(binding.J) {
    companion object {
        /**
         * Zero, the default view type, since the adapter returns none of its own.
         */
        val VIEW_TYPE = 0
    }
}
