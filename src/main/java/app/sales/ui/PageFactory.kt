/*
 * Forwards each pager position to the owning fragment's createPage to build that page.
 */
package app.sales.ui

import app.deals.BaseDealsFragment

class PageFactory(private val owner: TabbedListFragment) {
    fun apply(position: Int): BaseDealsFragment {
        return owner.createPage(position)
    }
}
