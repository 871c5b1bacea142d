/*
 * Applies each new list to the fragment's adapter. First it removes any child fragment tagged
 * "empty". Then it diffs the adapter's current items against the list with SaleDiffCallback,
 * copies the list into the adapter and sends the changes as adapter notifications.
 */
package app.deals

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import app.ui.adapter.SaleDiffCallback

class ListUpdateObserver(private val fragment: BaseDealsFragment) : Observer<List<Any>> {
    override fun onChanged(t: List<Any>) {
        fragment.apply {
            // remove the empty-state fragment if it is shown
            childFragmentManager.findFragmentByTag("empty")?.let { emptyFragment ->
                childFragmentManager.beginTransaction().apply {
                    remove(emptyFragment)
                    commit()
                }
            }

            adapter.apply {
                val rows = items
                // The diff runs before rows is cleared, because afterwards both sides would hold
                // the same items. Move detection is off.
                DiffUtil.calculateDiff(SaleDiffCallback(rows, t), false)
                    .also { rows.clear(); rows.addAll(t) }
                    .run { dispatchUpdatesTo(AdapterListUpdateCallback(this@apply)) }
            }
        }
    }
}
