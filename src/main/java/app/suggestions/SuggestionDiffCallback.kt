/*
 * Compares the adapter's current suggestion list with a new one by product ID for DiffUtil.
 * Identity and contents both match whenever the IDs match, so an item that changes under the same
 * ID produces no update.
 */
package app.suggestions

import androidx.recyclerview.widget.DiffUtil
import app.store.catalog.SuggestedProduct

class SuggestionDiffCallback(
    private val oldList: ArrayList<SuggestedProduct>,
    private val newList: List<SuggestedProduct>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].getProductId() == newList[newItemPosition].getProductId()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].getProductId() == newList[newItemPosition].getProductId()

}
