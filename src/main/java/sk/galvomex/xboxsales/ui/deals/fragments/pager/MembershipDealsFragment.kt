/*
 * Builds the pages of a tabbed membership deals list: position 0 creates a Gold games deals page,
 * any other position a Gold DLC deals page, and error keys use the "deals_membership" prefix.
 */
package sk.galvomex.xboxsales.ui.deals.fragments.pager

import app.deals.BaseDealsFragment
import app.deals.GoldDlcDealsFragment
import app.deals.GoldGamesDealsFragment
import app.sales.ui.TabbedListFragment

class MembershipDealsFragment : TabbedListFragment() {


    override val errorKeyPrefix: String
        get() = category

    override fun createPage(position: Int): BaseDealsFragment {
        return if (position == 0) {
            GoldGamesDealsFragment()
        } else {
            GoldDlcDealsFragment()
        }
    }

    val category = "deals_membership"
}
