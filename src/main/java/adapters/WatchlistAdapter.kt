/*
 * Shows a mixed list of title strings and watchlist entries, picking each row's holder from the
 * item's class; tapping an entry row opens its product.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.watchlist.fragments.WatchlistActions
import model.WatchlistEntry
import ui.list.GameItemViewHolder
import ui.list.HeaderViewHolder

/**
 * The watchlist's rows: section titles (strings) and entries (price changes); a tap on an entry
 * opens its product.
 */
class WatchlistAdapter(private val actions: WatchlistActions) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only WatchlistEntry and String items may go here, and the adapter never notifies on its own,
     * so whoever changes this list must dispatch the change.
     */
    val items: ArrayList<Any> = ArrayList()

    override fun getItemViewType(position: Int): Int = if (items[position] is WatchlistEntry) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) GameItemViewHolder.Factory.create(parent) else HeaderViewHolder.Factory.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameItemViewHolder -> {
                val entry = items[position] as WatchlistEntry
                holder.bind(entry.item, "Watchlist")
                // Set again on every bind, so a recycled row opens the entry it shows now.
                holder.itemView.setOnClickListener { actions.openDetails(entry.item) }
            }
            is HeaderViewHolder -> holder.bind(items[position] as String, position != 0)
        }
    }

    override fun getItemCount(): Int = items.size
}
