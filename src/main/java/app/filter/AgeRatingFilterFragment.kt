/*
 * Shows the age-rating page of the filter dialog as a group of tiles, one per rating, and marks
 * the chosen one. The rating list and the chosen id arrive through the arguments built by
 * createInstance and are read back by setupViews. onSaveInstanceState and restoreState use the
 * same two keys, so either source fills the fields the same way. onCreateView turns the fields
 * into tiles and keeps the binding, which ApplyClickListener reads to learn the selected rating.
 * onDestroyView clears the binding, so it is only usable while the view exists.
 */
package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.net.AppUtils
import app.sales.binding.FilterTilesBinding
import app.ui.base.BaseFragment
import com.xbox_deals.sales.R
import databinding.TileBinding
import sk.galvomex.xboxsales.ui.view.TileGroup
import sk.galvomex.xboxsales.ui.view.TileView
import store.filter.AgeRatingFilter

class AgeRatingFilterFragment : BaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        /** An age-rating page with its ratings and the chosen one, under the keys that setupViews reads. */
        fun createInstance(ageRatings: ArrayList<AgeRatingFilter>, selectedAgeRating: String) =
            AgeRatingFilterFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("ageRatings", ageRatings)
                    putString("selectedAgeRating", selectedAgeRating)
                }
            }
    }

    var binding: FilterTilesBinding? = null
    var ageRatings: ArrayList<AgeRatingFilter> = arrayListOf()
    /**
     * Compared with each rating's id in onCreateView; when no id matches, no tile starts selected.
     */
    var selectedAgeRating = ""

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putParcelableArrayList("ageRatings", ageRatings)
            putString("selectedAgeRating", selectedAgeRating)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            ageRatings = getParcelableArrayList("ageRatings") ?: arrayListOf()
            selectedAgeRating = getString("selectedAgeRating", "")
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

        // Inflate the binding.
        val view = inflater.inflate(R.layout.filter_age_rating, container, false)
        // A missing group fails at once, naming the absent id, instead of failing later at a null
        // binding.
        val radioGroup = AppUtils.findChildViewById(view, R.id.radio_group_filter) as TileGroup?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.radio_group_filter)
            )
        binding = FilterTilesBinding(view as NestedScrollView, radioGroup)

        // Create radio buttons
        radioGroup.removeAllViews()

        // Add items
        val inflaterLocal = LayoutInflater.from(requireContext())

        for (ageRating in ageRatings) {

            val tileBinding = TileBinding.inflate(inflaterLocal, binding!!.radioGroupFilter)

            val radioButton: TileView = tileBinding.root as TileView
            radioButton.setText(ageRating.name)
            radioButton.badge = ageRating.badge
            // ApplyClickListener reads the group's selectedTag as the content rating, so the tag
            // carries the rating id.
            radioButton.tag = ageRating.id

            if (ageRating.id == selectedAgeRating) {
                // Selects the tile through its own click handling, as a tap would.
                radioButton.performClick()
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this runs, any code that reads binding!! throws; ApplyClickListener catches that
        // for this page and keeps the initial rating.
        binding = null
    }

    //
    // BaseFragment
    //

    override fun setupViews() {

        val bundle: Bundle? = arguments
        if (bundle != null) {

            ageRatings = bundle.getParcelableArrayList("ageRatings") ?: arrayListOf()
            selectedAgeRating = bundle.getString("selectedAgeRating", "")
        }
    }
}
