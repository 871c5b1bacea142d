/*
 * View holder for a region price row. It keeps the binding and the root view's context for reading
 * string resources.
 */
package app.priceComparison.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.sales.binding.RegionPriceBinding

class RegionPriceViewHolder(val binding: RegionPriceBinding) : RecyclerView.ViewHolder(binding.root) {
    val context: Context = binding.root.context

    companion object {
        val viewType: Int = 0
    }
}
