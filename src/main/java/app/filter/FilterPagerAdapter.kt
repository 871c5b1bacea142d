/*
 * Supplies the three pages of the sort and filter pager: sorting with price bounds, category, and
 * age rating. Each page is built from the initial FilterSettings plus the lists passed in.
 * FragmentStateAdapter calls createFragment per position as pages are needed.
 */
package app.filter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import store.filter.AgeRatingFilter
import store.filter.CategoryFilter

class FilterPagerAdapter(
    parentFragment: Fragment,
    val initialFilterSettings: FilterSettings,
    private val categoryFilters: ArrayList<CategoryFilter>,
    private val ageFilters: ArrayList<AgeRatingFilter>
) : FragmentStateAdapter(parentFragment) {
    /**
     * Must stay in step with the positions handled in createFragment; any other position gets an
     * empty Fragment.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                SortingFilterFragment.createInstance(
                    initialFilterSettings.baseSorting,
                    initialFilterSettings.reversed,
                    initialFilterSettings.priceFrom,
                    initialFilterSettings.priceTo,
                    initialFilterSettings.priceFromSelected,
                    initialFilterSettings.priceToSelected
                )
            }

            1 -> {
                CategoryFilterFragment.createInstance(
                    categoryFilters,
                    initialFilterSettings.category
                )
            }

            2 -> {
                AgeRatingFilterFragment.createInstance(
                    ageFilters,
                    initialFilterSettings.contentRating
                )
            }

            else -> Fragment()
        }
    }

}
