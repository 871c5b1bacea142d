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
            val fragment0: Fragment? = try {
                adapter.findFragmentAt(0)
            } catch (e: Exception) {
                null
            }
            if (fragment0 is SortingFilterFragment) {

                val binding: SortingFilterBinding = fragment0.binding!!

                selectedSorting = binding.radioGroupSorting.selectedTag
                reverseSorting = binding.swReverse.isChecked

                // Check price.
                val priceFromValue = binding.slider.values[0]
                priceFrom = if (priceFromValue - 0.01 < fragment0.priceFrom) -1f else priceFromValue

                val priceToValue = binding.slider.values[1]
                priceTo = if (priceToValue + 0.01 > fragment0.priceTo) -1f else priceToValue
            }
            if (fragment0 == null) {

                selectedSorting = settings.baseSorting
                reverseSorting = settings.reversed
                priceFrom = settings.priceFromSelected
                priceTo = settings.priceToSelected
            }

            // Category.
            val fragment1: Fragment? = try {
                adapter.findFragmentAt(1)
            } catch (e: Exception) {
                null
            }
            if (fragment1 != null) {

                if (fragment1 is CategoryFilterFragment) {

                    val categoryGroup = fragment1.binding!!.radioGroupFilter
                    categoryName = categoryGroup.selectedTag
                    if (categoryGroup.selectedTag != "") {

                        badgeNumber = categoryGroup.selectedBadge
                    }
                }
            }
            if (fragment1 == null) {

                categoryName = settings.category
            }

            // Content rating.
            val fragment2: Fragment? = try {
                adapter.findFragmentAt(2)
            } catch (e: Exception) {
                null
            }
            if (fragment2 != null) {

                if (fragment2 is AgeRatingFilterFragment) {

                    contentRating = try {
                        fragment2.binding!!.radioGroupFilter.selectedTag
                    } catch (e: Exception) {
                        settings.contentRating 
                    }
                }
            }
            if (fragment2 == null) {

                contentRating = settings.contentRating 
            }

            val newSettings = FilterSettings(selectedSorting, reverseSorting, categoryName, badgeNumber, settings.priceFrom, settings.priceTo, priceFrom, priceTo, contentRating)
            model.setFilterSettingsLiveData(newSettings)
        }
    }
}
