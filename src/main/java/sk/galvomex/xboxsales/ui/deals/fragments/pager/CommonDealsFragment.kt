/*
 * Builds the pages of a tabbed deals list: position 0 creates a games deals page and any other
 * position a DLC deals page, with error keys using the "deals" prefix.
 */
package sk.galvomex.xboxsales.ui.deals.fragments.pager

import app.deals.BaseDealsFragment
import app.deals.DlcDealsFragment
import app.deals.GamesDealsFragment
import app.sales.ui.TabbedListFragment

class CommonDealsFragment : TabbedListFragment() {

    override val errorKeyPrefix: String
        get() = category

    override fun createPage(position: Int): BaseDealsFragment {
        return if (position == 0) {
            GamesDealsFragment()
        } else {
            DlcDealsFragment()
        }
    }

    val category = "deals"
}
