/*
 * Shows paged store items for search: each loaded position gets a game row, and each placeholder
 * (null) position gets a shimmer row. View type 0 means a loaded item and 1 means a placeholder;
 * onCreateViewHolder maps each type to a holder, and onBindViewHolder binds or animates depending
 * on the holder's class.
 */
package app.suggestions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.store.StoreItem
import ui.list.GameItemViewHolder
import ui.list.ShimmerViewHolder

class SearchAdapter : PagedListAdapter<StoreItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StoreItem>() {
            override fun areItemsTheSame(oldItem: StoreItem, newItem: StoreItem) =
                oldItem.productId == newItem.productId

            // Contents are also compared only by product ID, so an item whose other fields change
            // under the same ID is not rebound.
            override fun areContentsTheSame(oldItem: StoreItem, newItem: StoreItem) =
                oldItem.productId == newItem.productId
        }
    }

    private val source = "Search"

    override fun getItemViewType(position: Int) =
        if (getItem(position) == null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0) GameItemViewHolder.Factory.create(parent) else ShimmerViewHolder.Factory.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameItemViewHolder -> {
                // If this position now holds a placeholder, the holder keeps its previous content.
                val item = getItem(position) ?: return
                holder.bind(item, source)
            }

            is ShimmerViewHolder -> {
                holder.startAnimation()
            }
        }
    }

    /**
     * The shimmer is started again on attach because RecyclerView can reattach a cached holder
     * without binding it again.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ShimmerViewHolder) {
            holder.startAnimation()
        }
    }

}
