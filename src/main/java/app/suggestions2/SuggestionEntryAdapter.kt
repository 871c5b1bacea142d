package app.suggestions2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.c_2
import androidx.databinding.ViewDataBinding
import androidx.databinding.d_2
import androidx.recyclerview.widget.RecyclerView
import app.sales.binding.ItemBinding
import app.store.catalog.SuggestedProduct
import app.ui.dialogs.WatchlistPremiumDialog
import com.xbox_deals.sales.R
import telemetry.AnalyticsLogger
import telemetry.CrashReporter
import watchlist.WatchlistStore

class SuggestionEntryAdapter(
    private val watchlist: WatchlistStore
) : RecyclerView.f_2<RecyclerView.d0_2>() {

    val items = arrayListOf<SuggestedProduct>()
    /**
     * Remembers the row whose add was blocked by the watchlist limit; NO_POSITION means none.
     */
    var pendingPosition = RecyclerView.NO_POSITION

    override fun getItemCount() =
        items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.d0_2 =
        SuggestionViewHolder(d_2.b(LayoutInflater.from(parent.context), R.layout.entry_suggestion, parent, null) as ItemBinding)

    override fun onBindViewHolder(holder: RecyclerView.d0_2, position: Int) {
        holder as SuggestionViewHolder
        val item = items[position]
        val watched = watchlist.contains(item.productId)
        // item, watch state, adapter and holder go into the layout's binding variables
        val binding: ViewDataBinding = holder.binding
        // The integer ids must match the variable ids generated for the entry_suggestion layout.
        binding.t(10, item)
        binding.t(12, watched)
        binding.t(1, this)
        binding.t(8, holder)
        binding.n()
    }

    override fun onBindViewHolder(holder: RecyclerView.d0_2, position: Int, payloads: MutableList<Any>) {
        holder as SuggestionViewHolder

        // No payload means a full rebind; a Boolean payload only updates the selected state of the
        // row.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            (payloads.firstOrNull() as? Boolean)?.let { selected ->
                holder.binding.selected = selected
                holder.binding.n()
            }
        }
    }

    fun changeWatchStatus(position: Int, context: Context, previous: Boolean) {
        CrashReporter.log("SuggestionEntryAdapter: request to change watch status, previous status=$previous")

        val item = items[position]

        // previous is the watch state before the tap: true removes the product, false tries to add
        // it.
        if (previous) {
            watchlist.remove(item.productId)
            AnalyticsLogger.logEvent("watchlist_removed", mapOf("source" to "suggestions"))
        } else {
            // At the limit nothing is added and no payload is sent, so the row keeps its unwatched
            // state.
            if (!watchlist.canAddMore()) {
                // The context must be a c_2 for its G() result to host the dialog; otherwise the
                // cast throws.
                WatchlistPremiumDialog().o0((context as c_2).G(), "WatchlistPremiumDialog")
                AnalyticsLogger.logEvent(
                    "watchlist_limit_reached",
                    mapOf("source" to "suggestions")
                )
                pendingPosition = position
                return
            } else {
                watchlist.add(item.productId)
                AnalyticsLogger.logEvent("watchlist_add", mapOf("source" to "suggestions"))
            }
        }

        // The payload is the new watch state, so the partial bind updates only the selected state.
        notifyItemChanged(position, previous.not())
    }
}
