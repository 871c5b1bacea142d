/*
 * Binds suggested products into data-binding rows along with their watchlist state. setSuggestions
 * replaces the list through a DiffUtil pass. changeWatchStatus toggles an item in the watchlist
 * and refreshes only that row, passing a Boolean payload that the payload overload of
 * onBindViewHolder applies without a full rebind.
 */
package app.suggestions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.sales.binding.SuggestionEntryBinding
import app.store.catalog.SuggestedProduct
import app.ui.dialogs.WatchlistPremiumDialog
import com.xbox_deals.sales.R
import telemetry.AnalyticsLogger
import telemetry.CrashReporter
import watchlist.WatchlistStore

class SuggestionEntryAdapter(
    private val watchlist: WatchlistStore
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<SuggestedProduct>()
    /**
     * Holds the last position whose add was refused by the watchlist limit; it stays NO_POSITION
     * until a refusal happens and is never reset here.
     */
    var pendingPosition = RecyclerView.NO_POSITION

    override fun getItemCount() =
        items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SuggestionViewHolder(SuggestionEntryBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.entry_suggestion, parent, false)))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SuggestionViewHolder
        val item = items[position]
        val watched = watchlist.contains(item.getProductId())
        // item, watch state, adapter and holder go into the layout's binding variables
        val binding: ViewDataBinding = holder.binding
        binding.setVariable(10, item)
        binding.setVariable(12, watched)
        binding.setVariable(1, this)
        binding.setVariable(8, holder)
        binding.executePendingBindings()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as SuggestionViewHolder

        // An empty payload list means a full bind, which the base class forwards to the
        // two-argument overload; otherwise only a Boolean first payload is applied, as the
        // selected state.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            (payloads.firstOrNull() as? Boolean)?.let { selected ->
                holder.binding.setSelected(selected)
                holder.binding.executePendingBindings()
            }
        }
    }

    fun changeWatchStatus(position: Int, context: Context, previous: Boolean) {
        CrashReporter.log("SuggestionEntryAdapter: request to change watch status, previous status=$previous")

        val item = items[position]

        // previous is the watch state before the tap: true removes the item, and false tries to
        // add it.
        if (previous) {
            watchlist.remove(item.getProductId())
            AnalyticsLogger.logEvent("watchlist_removed", mapOf("source" to "suggestions"))
        } else {
            if (!watchlist.canAdd()) {
                // The context must be an AppCompatActivity to host the dialog; otherwise the cast
                // throws.
                WatchlistPremiumDialog().show((context as AppCompatActivity).supportFragmentManager, "WatchlistPremiumDialog")
                AnalyticsLogger.logEvent(
                    "watchlist_limit_reached",
                    mapOf("source" to "suggestions")
                )
                // The row is not notified, so it keeps showing the unwatched state.
                pendingPosition = position
                return
            } else {
                watchlist.addByProductId(item.getProductId())
                AnalyticsLogger.logEvent("watchlist_add", mapOf("source" to "suggestions"))
            }
        }

        // The payload is the new state; for example, previous=false after a successful add sends
        // true.
        notifyItemChanged(position, previous.not())
    }

    /** Shows the products of the latest suggestions, moving only the rows that changed. */
    fun setSuggestions(list: List<Any>) {
        val suggestions = list.filterIsInstance<SuggestedProduct>()
        // The diff must be computed before items is cleared, because the callback reads this same
        // list object.
        val diff = DiffUtil.calculateDiff(SuggestionDiffCallback(items, suggestions))
        items.clear()
        items.addAll(suggestions)
        diff.dispatchUpdatesTo(this)
    }
}
