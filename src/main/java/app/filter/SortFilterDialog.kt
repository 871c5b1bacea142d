/*
 * Hosts the sort and filter bottom sheet: a pager of filter pages with tabs, plus a close control
 * and an apply control. setupViews reads categoryFilters, initialFilterSettings and ageRatings
 * from arguments, and setupData reads them from a saved bundle. onSaveInstanceState writes them
 * under the same keys. onCreateView binds views by hand, onViewCreated builds the
 * FilterPagerAdapter from those fields and wires tabs and clicks, and onDestroyView releases
 * binding and mediator. In dark mode, onCreateDialog installs BottomSheetShowListener to recolor
 * the sheet.
 */
package app.filter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseBottomSheetFragment
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.sales.binding.DialogSortFilterBinding
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xbox_deals.sales.R
import app.dispatch.TabConfigurator
import store.filter.AgeRatingFilter
import store.filter.CategoryFilter
import app.net.AppUtils

class SortFilterDialog : BaseBottomSheetFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView, the window the binding!! calls in
     * onViewCreated rely on.
     */
    private var binding: DialogSortFilterBinding? = null
    private lateinit var categoryFilters: ArrayList<CategoryFilter>
    private lateinit var initialFilterSettings: FilterSettings
    /**
     * Unlike the lateinit fields, this starts as an empty list, so it holds a value even when no
     * arguments or saved state set it.
     */
    private var ageRatings: ArrayList<AgeRatingFilter> = arrayListOf()
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_sort_filter, container, false)
        // The id of the first view that cannot be found is reported in the exception
        var missingId = R.id.cl_parent
        // Each lookup runs only if the one before it succeeded, and missingId is advanced just
        // before each lookup, so it names the first absent view. For example, if cl_parent and
        // iv_apply are found but iv_close is absent, missingId stays at iv_close. cl_parent is
        // checked but not kept in the binding.
        if (AppUtils.findChildViewById(view, R.id.cl_parent) as ConstraintLayout? != null) {
            missingId = R.id.iv_apply
            val applyIcon = AppUtils.findChildViewById(view, R.id.iv_apply) as ImageView?
            if (applyIcon != null) {
                missingId = R.id.iv_close
                val closeIcon = AppUtils.findChildViewById(view, R.id.iv_close) as ImageView?
                if (closeIcon != null) {
                    missingId = R.id.separator
                    val separator = AppUtils.findChildViewById(view, R.id.separator)
                    if (separator != null) {
                        missingId = R.id.tabLayout
                        val tabLayout = AppUtils.findChildViewById(view, R.id.tabLayout) as TabLayout?
                        if (tabLayout != null) {
                            missingId = R.id.tv_title
                            val title = AppUtils.findChildViewById(view, R.id.tv_title) as TextView?
                            if (title != null) {
                                missingId = R.id.v_apply
                                val applyButton = AppUtils.findChildViewById(view, R.id.v_apply) as FrameLayout?
                                if (applyButton != null) {
                                    missingId = R.id.v_close
                                    val closeButton = AppUtils.findChildViewById(view, R.id.v_close) as FrameLayout?
                                    if (closeButton != null) {
                                        missingId = R.id.viewPager
                                        val viewPager = AppUtils.findChildViewById(view, R.id.viewPager) as ViewPager2?
                                        if (viewPager != null) {
                                            // The cast throws ClassCastException if the layout
                                            // root is not a NestedScrollView.
                                            val root = view as NestedScrollView
                                            binding = DialogSortFilterBinding(
                                                root, applyIcon, closeIcon, separator, tabLayout,
                                                title, applyButton, closeButton, viewPager
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the fields filled by setupViews or setupData; an unset lateinit field throws here.
        val adapter = FilterPagerAdapter(this, initialFilterSettings, categoryFilters, ageRatings)
        binding!!.viewPager.adapter = adapter

        val tabConfigurationStrategy = TabConfigurator(this, 4)
        binding!!.viewPager.isNestedScrollingEnabled = true


        // The mediator keeps tabLayout and viewPager in step; it is detached in onDestroyView so it holds no
        // views after they are released.
        tabMediator = TabLayoutMediator(
            binding!!.tabLayout, binding!!.viewPager, tabConfigurationStrategy
        )
        tabMediator?.attach()

        // Close and apply get separate listeners, and only apply also receives the adapter, which
        // carries initialFilterSettings.
        binding!!.vClose.setOnClickListener(DismissClickListener(this))

        binding!!.vApply.setOnClickListener(ApplyClickListener(this, adapter))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // A forced night or day wins; any other mode falls back to the night_mode resource of the
        // app context.
        val isDarkMode = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> ((AppComponentHolder.appComponent as AppComponentImpl).context().resources.getBoolean(R.bool.night_mode))
        }

        if (isDarkMode) {
            // Only dark mode gets this listener; otherwise the sheet background is not changed
            // here.
            dialog.setOnShowListener(BottomSheetShowListener(this))
        }
        return dialog
    }

    override fun setupViews() {
        arguments?.let { args ->
            categoryFilters = args.getParcelableArrayList("categoryFilters") ?: arrayListOf()
            // The !! makes a missing initialFilterSettings argument fail with
            // NullPointerException, while the two lists fall back to empty.
            initialFilterSettings = args.getParcelable<FilterSettings>("initialFilterSettings")!!
            ageRatings = args.getParcelableArrayList("ageRatings") ?: arrayListOf()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

        tabMediator?.detach()
        tabMediator = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys match those read in setupViews and setupData, so a recreated dialog gets the
        // same lists and settings.
        super.onSaveInstanceState(outState)
        outState.run {
            putParcelableArrayList("categoryFilters", categoryFilters)
            putParcelable("initialFilterSettings", initialFilterSettings)
            putParcelableArrayList("ageRatings", ageRatings)
        }
    }

    override fun setupData(savedInstanceState: Bundle?) {
        // A null bundle leaves all three fields as they were.
        savedInstanceState?.let { bundle ->
            categoryFilters = bundle.getParcelableArrayList("categoryFilters") ?: arrayListOf()
            initialFilterSettings = bundle.getParcelable<FilterSettings>("initialFilterSettings")!!
            ageRatings = bundle.getParcelableArrayList("ageRatings") ?: arrayListOf()
        }
    }
}
