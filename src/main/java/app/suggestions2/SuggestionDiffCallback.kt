package app.suggestions2

import androidx.recyclerview.widget.p_2
import app.store.catalog.SuggestedProduct

/**
 * Compares snapshots by productId only; identical ids count as unchanged content too.
 */
class SuggestionDiffCallback(
    private val oldList: ArrayList<SuggestedProduct>,
    private val newList: List<SuggestedProduct>
) : p_2.b_2() {
    override fun e() = oldList.size

    override fun d() = newList.size

    override fun a(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].productId == newList[newItemPosition].productId

    override fun b(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].productId == newList[newItemPosition].productId

}
