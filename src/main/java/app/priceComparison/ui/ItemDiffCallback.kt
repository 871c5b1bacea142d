/*
 * Tells DiffUtil how to match and compare entries of the mixed-type price comparison list.
 * areItemsTheSame first checks that both entries have the same runtime class, then matches by
 * country id, by equality, or always for store headers. areContentsTheSame reports a change only
 * when a region price row goes from unloaded to loaded.
 */
package app.priceComparison.ui

import androidx.recyclerview.widget.DiffUtil
import app.priceComparison.model.PlainItem
import app.priceComparison.model.TextItem
import app.store.StoreItem
import flags.PriceInfo

class ItemDiffCallback(val oldList: ArrayList<Any>, val newList: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Trace: old item null and new loaded gives false || false = false, so the row is rebound.
        // Old loaded and new null gives true, so no rebind happens.
        return when {
            // A price that has just been loaded counts as changed content
            oldItem is PriceInfo && newItem is PriceInfo ->
                oldItem.item != null || newItem.item == null
            else -> true
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            // Mismatched classes return false here, so each branch below only compares entries of
            // the same class.
            oldItem.javaClass != newItem.javaClass -> false
            // Region rows are matched by country id alone, so a row whose price changes keeps its
            // position and is updated in place.
            oldItem is PriceInfo && newItem is PriceInfo -> oldItem.country.id == newItem.country.id
            oldItem is StoreItem && newItem is StoreItem -> {
                // Any two store headers count as the same entry.
                true
            }
            oldItem is PlainItem && newItem is PlainItem -> {
                oldItem == newItem
            }
            oldItem is TextItem && newItem is TextItem -> {
                oldItem == newItem
            }
            oldItem is CharSequence && newItem is CharSequence ->
                oldItem == newItem
            else -> false
        }
    }
}
