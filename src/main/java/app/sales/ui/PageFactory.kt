package app.sales.ui

import app.deals.BaseDealsFragment
import functions.Function3

/**
 * Hands page creation back to the owning fragment's createPage for the given position.
 */
class PageFactory(private val owner: TabbedListFragment) : Function3<Int, BaseDealsFragment> {
    override fun apply(position: Int): BaseDealsFragment {
        return owner.createPage(position)
    }
}
