/*
 * Tells DiffUtil which rows of two watchlist snapshots are the same row and whether that row must
 * be redrawn. Entries are matched by product, and every other item by equality.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil
import model.WatchlistEntry

/** Compares the watchlist's rows: titles by text, entries by product and then by prices. */
class WatchlistDiffCallback(private val oldList: List<Any>, private val newList: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Matching entries by product id lets a price change update the row in place instead of
     * removing it and inserting it again.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val old = oldList[oldPosition]
        val new = newList[newPosition]
        return if (old is WatchlistEntry && new is WatchlistEntry) old.item.productId == new.item.productId else old == new
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val old = oldList[oldPosition]
        val new = newList[newPosition]
        return if (old is WatchlistEntry && new is WatchlistEntry) {
            old.price == new.price && old.buyNowPrice == new.buyNowPrice && old.item.priceDetails == new.item.priceDetails
        } else old == new
    }
}
