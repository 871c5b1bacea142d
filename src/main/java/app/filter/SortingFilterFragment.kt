/*
 * Shows the sorting and price page of the filter dialog: a group of sorting tiles, a reverse
 * switch and a two-handle price slider. Settings arrive through createInstance's arguments, read
 * by setupViews, or through the same keys in saved state, read by restoreState. onCreateView then
 * binds the views, and onViewCreated applies the settings to them. The slider is cut into about
 * fifteen steps across the full price range, and nearestAllowedValue moves a stored bound onto one
 * of those steps. ApplyClickListener reads the binding and the full-range fields back when Apply
 * is tapped.
 */
package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import app.net.AppUtils
import app.sales.binding.SortingFilterBinding
import app.ui.base.BaseFragment
import com.google.android.material.slider.RangeSlider
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.ui.view.TileGroup
import sk.galvomex.xboxsales.ui.view.TileView
import telemetry.CrashReporter
import java.util.TreeSet

class SortingFilterFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        /** A sorting page for the given settings, under the keys that setupViews reads. */
        fun createInstance(
            sorting: String, reversed: Boolean, priceFrom: Float, priceTo: Float,
            priceFromSelected: Float, priceToSelected: Float
        ) = SortingFilterFragment().apply {
            arguments = Bundle().apply {
                putString("selectedSorting", sorting)
                putBoolean("reversedSorting", reversed)
                putFloat("priceFrom", priceFrom)
                putFloat("priceTo", priceTo)
                putFloat("priceFromSelected", priceFromSelected)
                putFloat("priceToSelected", priceToSelected)
            }
        }

        /**
         * Function returns previously selected price. If selected price exists in the allowed set,
         * then this will be returned. Else an allowed neighbour closer than 0.1 will be returned.
         * Otherwise the fallback value will be returned.
         */
        fun nearestAllowedValue(fallbackValue: Float, selectedValue: Float, sortedValues: TreeSet<Float>): Float {

            // A negative selection means no bound was chosen, so the full-range end passed in as
            // the fallback is used.
            if (selectedValue < 0) { // -1
                return fallbackValue
            }

            if (sortedValues.contains(selectedValue)) {
                return selectedValue
            }

            return try {
                // floor or ceiling returns null when the value lies beyond the set's ends. The !!
                // turns that into an exception, which the catch maps to the fallback. For example,
                // in {0, 4, 8} a selection of 9 has no ceiling and yields the fallback.
                val floor: Float = sortedValues.floor(selectedValue)!!
                val ceil: Float = sortedValues.ceiling(selectedValue)!!

                // The lower neighbour is tried first. In {0, 4, 8}, 4.05 gives 4 and 7.95 gives 8,
                // while 6 is 2 away from both and gives the fallback.
                if (selectedValue - floor < 0.1f) {
                    floor
                } else {
                    if (ceil - selectedValue < 0.1f)
                        ceil
                    else
                        fallbackValue
                }
            } catch (e: Exception) { // Might happen when calling ceiling or floor - no value exists
                fallbackValue
            }
        }
    }

    //
    // Public Values
    //
    lateinit var selectedSorting: String
    var reversedSorting: Boolean = false

    /**
     * Set in onCreateView and read with !! by this page's listeners and by ApplyClickListener, so
     * those only work while the view exists.
     */
    var binding: SortingFilterBinding? = null
    /**
     * Ends of the full price range, with -1 for an unknown end. When both ends are equal, for
     * example both -1, onViewCreated hides the price controls.
     */
    var priceFrom: Float = -1f
    var priceTo: Float = -1f
    /**
     * Previously chosen bounds. A negative value means none was chosen, and nearestAllowedValue
     * then uses the slider's own end.
     */
    var priceFromSelected = -1f
    var priceToSelected = -1f

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putString("selectedSorting", selectedSorting)
            putBoolean("reversedSorting", reversedSorting)

            putFloat("priceFrom", priceFrom)
            putFloat("priceTo", priceTo)
            putFloat("priceFromSelected", priceFromSelected)
            putFloat("priceToSelected", priceToSelected)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            // Missing keys give defaults: an empty sorting, false, and 0f rather than -1 for the
            // prices.
            selectedSorting = getString("selectedSorting", "")
            reversedSorting = getBoolean("reversedSorting")

            priceFrom = getFloat("priceFrom")
            priceTo = getFloat("priceTo")
            priceFromSelected = getFloat("priceFromSelected")
            priceToSelected = getFloat("priceToSelected")
        }
    }

    //
    // Android Live Cycle
    //

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view: View = inflater.inflate(R.layout.filter_basic, container, false)

        // Try to find all views in order they are written in XML.
        var viewId = R.id.radio_group_sorting

        // viewId is reassigned before each lookup, so the exception names exactly the view that is
        // absent.
        val radioGroupSorting = AppUtils.findChildViewById(view, viewId)

        if (radioGroupSorting == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.slider

        val slider = AppUtils.findChildViewById(view, viewId)

        if (slider == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        // From here on, the tiles and labels are only required to exist; the binding below keeps
        // just the group, the slider, the switch and the two price labels.
        viewId = R.id.sorting_alphabet_az

        val sortingAlphabetAz = AppUtils.findChildViewById(view, viewId)

        if (sortingAlphabetAz == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.sorting_default

        val sortingDefault = AppUtils.findChildViewById(view, viewId)

        if (sortingDefault == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.sorting_end_soon

        val sortingEndSoon = AppUtils.findChildViewById(view, viewId)

        if (sortingEndSoon == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.sorting_percentage_h_l

        val sortingPercentageHL = AppUtils.findChildViewById(view, viewId)

        if (sortingPercentageHL == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.sorting_price_l_h

        val sortingPriceLH = AppUtils.findChildViewById(view, viewId)

        if (sortingPriceLH == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.sorting_rating

        val sortingRating = AppUtils.findChildViewById(view, viewId)

        if (sortingRating == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.sorting_release_latest

        val sortingReleaseLatest = AppUtils.findChildViewById(view, viewId)

        if (sortingReleaseLatest == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.sw_reverse

        val swReverse = AppUtils.findChildViewById(view, viewId)

        if (swReverse == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.tv_price

        val tvPrice = AppUtils.findChildViewById(view, viewId)

        if (tvPrice == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.tv_price_range

        val tvPriceRange = AppUtils.findChildViewById(view, viewId)

        if (tvPriceRange == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        viewId = R.id.tv_sort

        val tvSort = AppUtils.findChildViewById(view, viewId)

        if (tvSort == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(viewId))
        }

        // Each cast throws ClassCastException if a view with the right id has a different type.
        val sortingFilterBinding = SortingFilterBinding(
            view as NestedScrollView,
            radioGroupSorting as TileGroup,
            slider as RangeSlider,
            swReverse as SwitchCompat,
            tvPrice as TextView,
            tvPriceRange as TextView
        )

        // Stored before returning so that onViewCreated, which runs next, can read it with !!.
        binding = sortingFilterBinding

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!

        // Find out which is current checked button
        binding.radioGroupSorting.onCheckedListener = SortingCheckedListener(this)
        // The listener is installed before the click below, so selecting the stored sorting also
        // decides whether the reverse switch is enabled; the switch's checked state is then set
        // from reversedSorting after the loop.
        val radioGroup = binding.radioGroupSorting
        for (i in 0 until radioGroup.childCount) {

            val radioChild = radioGroup.getChildAt(i)
            val tag = radioChild.tag
            if (tag == selectedSorting && radioChild is TileView) {
                // Every tile whose tag equals the stored sorting is clicked, so a tile with a
                // non-matching tag never is.
                radioChild.performClick()
            }
        }

        // Reverse sorting
        binding.swReverse.isChecked = reversedSorting

        // Slider
        val slider = binding.slider
        // Equal ends leave nothing to choose, so the price views are hidden and no listener, step
        // or values are set.
        if (priceFrom == priceTo) {
            // Hide unnecessary view
            binding.tvPriceRange.visibility = View.GONE
            binding.slider.visibility = View.GONE
            binding.tvPrice.visibility = View.GONE
        } else {
            // Set slider range
            val from = priceFrom
            val to = priceTo
            // A -1 top end becomes the largest Float, and a -1 bottom end becomes 0.
            slider.valueTo = if (to > -1) to else Float.MAX_VALUE
            slider.valueFrom = if (from > -1) from else 0f

            // Listener
            slider.addOnChangeListener(PriceRangeLabelListener(this))

            // We want to allow only approx. 15 values
            val specificPriceValues: TreeSet<Float>
            // Fifteen equal steps: a 0 to 60 range gives a step of 4.
            val stepSize = (slider.valueTo - slider.valueFrom) / 15
            slider.stepSize = stepSize

            specificPriceValues = TreeSet()
            specificPriceValues.add(from)
            var i = 1
            // The allowed set holds every step mark from the bottom end. For 0 to 60, the loop
            // adds 4 through 56 and stops when the mark would reach 60; 60 is added after, for 16
            // values in all. Each mark is computed as from + i * stepSize rather than by repeated
            // adding, so rounding error does not build up.
            while ((from + i * stepSize) < to) {
                specificPriceValues.add(from + i * stepSize)
                i++
            }
            specificPriceValues.add(to)

            val selectedPriceValues = ArrayList<Float>()
            // Stored bounds are snapped to those marks, with the slider's current ends as the
            // fallback; for example, a stored lower bound of 7.95 becomes 8.
            val slideFrom = nearestAllowedValue(slider.getValueFrom(), priceFromSelected, specificPriceValues)
            val slideTo = nearestAllowedValue(slider.getValueTo(), priceToSelected, specificPriceValues)
            selectedPriceValues.add(slideFrom)
            selectedPriceValues.add(slideTo)

            // Any exception from setting the values is reported to CrashReporter instead of ending
            // the page setup.
            try {
                slider.values = selectedPriceValues
            } catch (e: Exception) {
                CrashReporter.recordException(e)
            }
        }
    }

    //
    // BaseFragment
    //

    override fun setupViews() {

        // Get arguments.
        val bundle: Bundle? = arguments
        if (bundle != null) {

            // Missing keys give an empty sorting, false, and 0f for the prices. Without arguments
            // nothing is set here, so selectedSorting has no value unless restoreState supplied
            // one.
            selectedSorting = bundle.getString("selectedSorting", "")
            reversedSorting = bundle.getBoolean("reversedSorting")
            priceFrom = bundle.getFloat("priceFrom")
            priceTo = bundle.getFloat("priceTo")
            priceFromSelected = bundle.getFloat("priceFromSelected")
            priceToSelected = bundle.getFloat("priceToSelected")
        }
    }
}
