package ui.list

import androidx.recyclerview.widget.RecyclerView
import app.sales.binding.PlaceholderBinding

/**
 * Holds a placeholder row. It has no bind step, so it shows whatever the layout defines.
 */
class PlaceholderViewHolder(
    val binding: PlaceholderBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        const val viewType: Int = 0
    }
}
