package app.suggestions2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.p_2
import app.store.StoreItem
import n1.n0_2
import ui.list.GameItemViewHolder
import ui.list.ShimmerViewHolder

class SearchAdapter : n0_2<StoreItem, RecyclerView.d0_2>(DIFF_CALLBACK) {

    companion object {
        /**
         * Both checks compare only productId, so changes to other fields of an item with the same
         * id never trigger a rebind.
         */
        val DIFF_CALLBACK = object : p_2.e_2<StoreItem>() {
            override fun a(oldItem: StoreItem, newItem: StoreItem) =
                oldItem.productId == newItem.productId

            override fun b(oldItem: StoreItem, newItem: StoreItem) =
                oldItem.productId == newItem.productId
        }
    }

    private val source = "Search"

    /**
     * Type 1 marks an empty slot, drawn as a shimmer placeholder; real items use type 0.
     */
    override fun getItemViewType(position: Int) =
        if (a(position) == null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0) GameItemViewHolder.Factory.create(parent) else ShimmerViewHolder.Factory.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.d0_2, position: Int) {
        when (holder) {
            is GameItemViewHolder -> {
                // The item may still be empty when a game holder is bound, so binding is skipped
                // rather than failing.
                val item = a(position) ?: return
                holder.bind(item, source)
            }

            is ShimmerViewHolder -> {
                holder.startAnimation()
            }
        }
    }

    /**
     * Reattached shimmer views restart their animation, which may have stopped while detached.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.d0_2) {
        super.onViewAttachedToWindow(holder)
        if (holder is ShimmerViewHolder) {
            holder.startAnimation()
        }
    }

}
