/*
 * Routes clicks on the sort item's action view through the owner's onOptionsItemSelected, like a
 * menu selection.
 */
package app.sales.ui

import android.view.MenuItem
import android.view.View

class SortMenuClickListener(
    private val owner: TabbedListFragment,
    private val menuItem: MenuItem
) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.onOptionsItemSelected(menuItem)
    }
}
