package app.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.ui.base.BaseFragment
import com.google.android.gms.internal.ads.d30
import com.xbox_deals.sales.R
import databinding.TileBinding
import sk.galvomex.xboxsales.ui.view.TileGroup
import sk.galvomex.xboxsales.ui.view.TileView
import store.filter.CategoryFilter
import views.ViewLookup

class CategoryFilterFragment : BaseFragment() {

    companion object {
        /**
         * selectedCategory is compared with each filter's tag to preselect a tile, so it should
         * hold a tag value rather than a display name.
         */
        fun createInstance(
            categoryFilters: ArrayList<CategoryFilter>,
            selectedCategory: String
        ): CategoryFilterFragment {
            val fragment = CategoryFilterFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("categoryFilters", categoryFilters)
            bundle.putString("selectedCategory", selectedCategory)
            fragment.g0(bundle)
            return fragment
        }
    }

    private var binding: d30? = null
    private lateinit var selectedCategory: String
    private lateinit var categoryFilters: ArrayList<CategoryFilter>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.filter_categories, container, false)
        val tileGroup = ViewLookup.findChildView(view, R.id.radio_group_filter) as TileGroup?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.radio_group_filter)
            )
        binding = d30(view as NestedScrollView, tileGroup)

        // Any tiles declared in the layout are cleared, so the group holds exactly one tile per
        // entry in categoryFilters.
        tileGroup.removeAllViews()

        val layoutInflater = LayoutInflater.from(d0())
        categoryFilters.forEach { categoryFilter ->
            val tileView = TileBinding.inflate(layoutInflater, binding!!.c as TileGroup).root as TileView

            tileView.run {
                text = categoryFilter.name
                badge = categoryFilter.count
                tag = categoryFilter.tag
                // The tag is assigned before the comparison; clicking selects the tile the same
                // way a user tap would, so the group registers it as chosen.
                if (tag == selectedCategory) performClick()
            }
        }

        return binding!!.v as NestedScrollView
    }


    override fun N() {
        super.N()
        binding = null
    }

    /**
     * Keys are read only when present, so an argument bundle lacking one leaves that lateinit
     * field unset and onCreateView throws on first access.
     */
    override fun setupViews() {
        z?.run {
            if (containsKey("selectedCategory")) {
                selectedCategory = getString("selectedCategory", "")
            }
            if (containsKey("categoryFilters")) {
                categoryFilters = getParcelableArrayList("categoryFilters") ?: arrayListOf()
            }
        }
    }

    /**
     * super is not called here, so only these two values are written to the bundle by this method.
     */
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
