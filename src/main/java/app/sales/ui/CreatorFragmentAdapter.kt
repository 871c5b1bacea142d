/*
 * Supplies a two-page pager, delegating creation of each page fragment to the given PageFactory by
 * position.
 */
package app.sales.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CreatorFragmentAdapter(fragment: Fragment, private val creator: PageFactory) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return creator.apply(position)
    }
}
