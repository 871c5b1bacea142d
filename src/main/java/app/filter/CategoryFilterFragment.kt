/*
 * Shows category filters as a group of tiles, one for each CategoryFilter, and clicks the tile
 * that matches the chosen category when the view is created. createInstance stores the list and
 * the chosen category in arguments, and setupViews reads them back. onSaveInstanceState and
 * restoreState carry them through a saved bundle under the same two keys. onCreateView needs both
 * lateinit fields set by then, builds the binding by hand and rebuilds the tiles. onDestroyView
 * drops the binding.
 */
package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.ui.base.BaseFragment
import app.sales.binding.FilterTilesBinding
import com.xbox_deals.sales.R
import databinding.TileBinding
import sk.galvomex.xboxsales.ui.view.TileGroup
import sk.galvomex.xboxsales.ui.view.TileView
import store.filter.CategoryFilter
import app.net.AppUtils

class CategoryFilterFragment : BaseFragment() {

    companion object {
        fun createInstance(
            categoryFilters: ArrayList<CategoryFilter>,
            selectedCategory: String
        ): CategoryFilterFragment {
            val fragment = CategoryFilterFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("categoryFilters", categoryFilters)
            bundle.putString("selectedCategory", selectedCategory)
            fragment.arguments = bundle
            return fragment
        }
    }

    var binding: FilterTilesBinding? = null
    private lateinit var selectedCategory: String
    private lateinit var categoryFilters: ArrayList<CategoryFilter>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.filter_categories, container, false)
        // A missing radio_group_filter fails at once with its resource name, not later with a bare
        // null dereference.
        val tileGroup = AppUtils.findChildViewById(view, R.id.radio_group_filter) as TileGroup?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.radio_group_filter)
            )
        binding = FilterTilesBinding(view as NestedScrollView, tileGroup)

        // Clears any children from the inflated layout so the group ends up holding only the tiles
        // built below.
        tileGroup.removeAllViews()

        val layoutInflater = LayoutInflater.from(requireContext())
        categoryFilters.forEach { categoryFilter ->
            val tileView = TileBinding.inflate(layoutInflater, binding!!.radioGroupFilter).root

            tileView.run {
                setText(categoryFilter.name)
                badge = categoryFilter.count
                tag = categoryFilter.tag
                // Only a tile whose tag equals selectedCategory gets performClick. With
                // selectedCategory "racing", only the tile tagged "racing" is clicked; if no tag
                // matches, no tile is clicked.
                if (tag == selectedCategory) performClick()
            }
        }

        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // binding is non-null only from onCreateView until here, which is the window the binding!!
        // uses above rely on.
        binding = null
    }

    override fun setupViews() {
        arguments?.run {
            if (containsKey("selectedCategory")) {
                // A null value under the key becomes the empty string; an absent key leaves the
                // lateinit field unset.
                selectedCategory = getString("selectedCategory", "")
            }
            if (containsKey("categoryFilters")) {
                // A null list becomes empty, and onCreateView then builds no tiles.
                categoryFilters = getParcelableArrayList("categoryFilters") ?: arrayListOf()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putString("selectedCategory", selectedCategory)
            putParcelableArrayList("categoryFilters", categoryFilters)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            selectedCategory = getString("selectedCategory", "")
            categoryFilters = getParcelableArrayList("categoryFilters") ?: arrayListOf()
        }
    }
}
