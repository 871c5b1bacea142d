/*
 * Builds new filter settings from the dialog's three pages when Apply is tapped and hands them to
 * the deals view model. The dialog is dismissed first, and then each page is fetched from the
 * pager adapter by position: 0 for sorting and price, 1 for category and 2 for age rating. A page
 * that cannot be fetched takes its values from the adapter's initialFilterSettings. Nothing is
 * built unless the dialog's parent is a BaseDealsFragment.
 */
package app.filter

import android.view.View
import androidx.fragment.app.Fragment
import app.deals.BaseDealsFragment
import app.sales.binding.SortingFilterBinding
import app.sales.ui.findFragmentAt
import sk.galvomex.xboxsales.ui.view.TileGroup

class ApplyClickListener(val host: SortFilterDialog, val adapter: FilterPagerAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {

        host.dismiss()

        // Update filter.
        val parent: Fragment? = host.parentFragment
        if (parent is BaseDealsFragment) {

            val model = parent.viewModel
            val settings = adapter.initialFilterSettings

            var selectedSorting = ""
            var reverseSorting = false
            var categoryName = ""
            var badgeNumber = -1
            var contentRating = ""
            var priceFrom = -1f
            var priceTo = -1f

            // Sort.
            val sortingPage: Fragment? = try {
                adapter.findFragmentAt(0)
            } catch (e: Exception) {
                null
            }
            // A page at position 0 of another type leaves the defaults above: empty sorting, no
            // reverse and -1 bounds.
            if (sortingPage is SortingFilterFragment) {

                val binding: SortingFilterBinding = sortingPage.binding!!

                selectedSorting = binding.radioGroupSorting.selectedTag
                reverseSorting = binding.swReverse.isChecked

                // Check price.
                val priceFromValue = binding.slider.values[0]
                // A handle within 0.01 of the full range's end becomes -1, which the sorting page
                // reads as no bound. For example, with a range starting at 0 and the lower handle
                // at 0.0, 0.0 - 0.01 < 0, so the result is -1.
                priceFrom = if (priceFromValue - 0.01 < sortingPage.priceFrom) -1f else priceFromValue

                val priceToValue = binding.slider.values[1]
                // Same at the top: with a range ending at 60 and the handle at 60.0, 60.01 > 60,
                // so the result is -1.
                priceTo = if (priceToValue + 0.01 > sortingPage.priceTo) -1f else priceToValue
            }
            if (sortingPage == null) {

                selectedSorting = settings.baseSorting
                reverseSorting = settings.reversed
                priceFrom = settings.priceFromSelected
                priceTo = settings.priceToSelected
            }

            // Category.
            val categoryPage: Fragment? = try {
                adapter.findFragmentAt(1)
            } catch (e: Exception) {
                null
            }
            if (categoryPage != null) {

                if (categoryPage is CategoryFilterFragment) {

                    val categoryGroup = categoryPage.binding!!.radioGroupFilter
                    categoryName = categoryGroup.selectedTag
                    if (categoryGroup.selectedTag != "") {

                        // The badge count is only taken when a category is chosen; otherwise it
                        // stays -1.
                        badgeNumber = categoryGroup.selectedBadge
                    }
                }
            }
            if (categoryPage == null) {

                // Only the category name comes from the initial settings here; the badge stays -1.
                categoryName = settings.category
            }

            // Content rating.
            val ageRatingPage: Fragment? = try {
                adapter.findFragmentAt(2)
            } catch (e: Exception) {
                null
            }
            if (ageRatingPage != null) {

                if (ageRatingPage is AgeRatingFilterFragment) {

                    // If the page's binding is already gone, this throws, and the rating from the
                    // initial settings is kept instead.
                    contentRating = try {
                        ageRatingPage.binding!!.radioGroupFilter.selectedTag
                    } catch (e: Exception) {
                        settings.contentRating 
                    }
                }
            }
            if (ageRatingPage == null) {

                contentRating = settings.contentRating 
            }

            // The full-range bounds are carried over unchanged from the initial settings; only the
            // selected bounds come from the slider.
            val newSettings = FilterSettings(selectedSorting, reverseSorting, categoryName, badgeNumber, settings.priceFrom, settings.priceTo, priceFrom, priceTo, contentRating)
            model.setFilterSettingsLiveData(newSettings)
        }
    }
}
