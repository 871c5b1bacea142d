/*
 * Hosts a two-page tabbed deals pager, or shows an error screen instead when a remote-config flag
 * keyed by the subclass's errorKeyPrefix is set. onCreateView builds the binding. onViewCreated
 * then either wires the adapter, tab mediator, page callback and a background menu-refresh
 * subscription, or adds an ErrorFragment and hides the tabs. onDestroyView undoes these steps. The
 * menu badge and the sort dialog read the filter state of whichever page the pager currently
 * shows.
 */
package app.sales.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.deals.BaseDealsFragment
import app.filter.SortFilterDialog
import androidx.viewbinding.ViewBindings
import app.sales.binding.TabPagerBindings
import app.ui.base.BaseFragment
import app.ui.dialogs.RemoveAdsDialog
import app.ui.states.ErrorFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import app.dispatch.TabConfigurator
import app.inject.AppComponentImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn
import io.reactivex.rxjava3.schedulers.Schedulers
import telemetry.AnalyticsLogger
import user.AnonymousUser
import java.util.Objects

abstract class TabbedListFragment : BaseFragment() {
    /**
     * Set only between onCreateView and onDestroyView; every member that dereferences it with !!
     * needs the view to exist.
     */
    private var binding: TabPagerBindings? = null
    private var tabMediator: TabLayoutMediator? = null
    private var subscription: ConsumerSingleObserver<Any>? = null

    /**
     * Looks up the page at the pager's current item in the adapter's fragment cache. It returns
     * null when the adapter is missing or of another type, or when that page hasn't been created
     * yet.
     */
    fun getCurrentFragment(): BaseDealsFragment? {
        val bindings = binding!!
        val adapter = bindings.pager.adapter
        return if (adapter is FragmentStateAdapter) {
            adapter.findFragmentAt(bindings.pager.currentItem) as BaseDealsFragment?
        } else {
            null
        }
    }

    /**
     * Must build the page for position 0 or 1; the adapter calls it through PageFactory whenever
     * it needs a fragment.
     */
    abstract fun createPage(position: Int): BaseDealsFragment
    /**
     * Prefix for the remote-config keys: a prefix "sales" would read
     * "sales_activate_error_message", "sales_error_title" and so on.
     */
    abstract val errorKeyPrefix: String
    fun shouldShowActivateError(): Boolean {
        return AppComponentHolder.appComponent.remoteConfig()
            .getBoolean("${errorKeyPrefix}_activate_error_message")
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Remove-ads appears only for a non-anonymous user with ads allowed on lists, no free
        // premium, the remove-ads flag on, and more than three session days: a count of 3 hides
        // it, 4 shows it.
        var shouldRemoveAds = false
        if (AppComponentHolder.userSubComponent.userType != AnonymousUser) {
            if (AppComponentHolder.appComponent.remoteConfig().isAllowAdsOnLists &&
                !AppComponentHolder.appComponent.userSettingsStore().isFreePremium() &&
                AppComponentHolder.appComponent.remoteConfig().isShowRemoveAds &&
                AppComponentHolder.appComponent.userSettingsStore().getAbsoluteSessionsDayCount() > 3
            ) {
                shouldRemoveAds = true
            }
        }
        if (shouldRemoveAds) {
            menuInflater.inflate(R.menu.menu_remove_ads, menu)
        }
        menuInflater.inflate(R.menu.menu_search, menu)
        menuInflater.inflate(R.menu.menu_sort, menu)
        // The sort item uses a custom action view, so a click on it doesn't reach
        // onOptionsItemSelected unless the listener forwards it.
        val sortItem = menu.findItem(R.id.sort)
        if (sortItem != null) {
            val view = sortItem.actionView
            if (view != null) {
                view.setOnClickListener(SortMenuClickListener(this, sortItem))
                TooltipCompat.setTooltipText(view, sortItem.title)
                // Shows the current page's filter badge count; -1 hides it, whether it comes from
                // the settings, a missing page or a failed lookup.
                val badgeView = view.findViewById<TextView>(R.id.badge)
                if (badgeView != null) {
                    val fragment = getCurrentFragment()
                    val badgeValue = if (fragment != null) {
                        try {
                            fragment.viewModel.filterState.settings().badge
                        } catch (e: Exception) {
                            -1
                        }
                    } else {
                        -1
                    }
                    if (badgeValue == -1) {
                        badgeView.visibility = View.GONE
                        // Nothing follows the badge handling, so returning here only skips making
                        // the badge visible.
                        return
                    }
                    badgeView.visibility = View.VISIBLE
                    badgeView.text = badgeValue.toString()
                }
            }
        }
    }

    /**
     * Checks the separator, the tabs and the pager in that order, updating missingViewId before
     * each lookup so the exception names the first view that is absent.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_viewpager, container, false)
        val root = view as ConstraintLayout
        var missingViewId = R.id.separator
        val separator = ViewBindings.findChildViewById<View>(view, R.id.separator)
        if (separator != null) {
            missingViewId = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
            if (tabLayout != null) {
                missingViewId = R.id.viewPager
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                if (viewPager != null) {
                    this.binding = TabPagerBindings(root, separator, tabLayout, viewPager)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Detaches the mediator before the pager loses its adapter. It also disposes the refresh
     * subscription, so a late emission no longer invalidates the menu once the view is gone.
     */
    override fun onDestroyView() {
        tabMediator?.detach()
        this.tabMediator = null
        setHasOptionsMenu(false)
        val binding = this.binding
        binding!!.pager.setAdapter(null)
        this.binding = null
        subscription?.let { DisposableHelper.dispose(it) }
        super.onDestroyView()
        this.subscription = null
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The two handled items return true to consume the event; any other ID returns false so
        // default handling can run.
        return when (menuItem.itemId) {
            R.id.sort -> {
                // If the current page hasn't been created yet, the sort click is consumed without
                // opening the dialog or logging.
                val fragment = getCurrentFragment()
                if (fragment != null) {
                    val viewModel = fragment.viewModel
                    val filtersState = viewModel.filterState
                    val filterSettings = filtersState.settings()
                    val categories = filtersState.categoryFilters()
                    val ageRatings = filtersState.ageRatingFilters()
                    val sortFilterDialog = SortFilterDialog()
                    // The dialog gets the page's current settings and its category and age-rating
                    // lists, and is shown on that page's child fragment manager.
                    val bundle = Bundle().apply {
                        putParcelable("initialFilterSettings", filterSettings)
                        putParcelableArrayList("categoryFilters", categories)
                        putParcelableArrayList("ageRatings", ageRatings)
                    }
                    sortFilterDialog.arguments = bundle
                    sortFilterDialog.show(fragment.childFragmentManager, "ds")
                    AnalyticsLogger.logEvent(
                        "opened_filtering_and_sorting", null
                    )
                }
                true
            }

            R.id.remove_ads -> {
                AnalyticsLogger.logEvent(
                    "remove_ads_clicked", null
                )
                RemoveAdsDialog().show(requireActivity().supportFragmentManager, "RemoveAdsPremiumDialog")
                true
            }

            else -> false
        }
    }

    /**
     * Takes exactly one of two paths per view: normal pager setup with the options menu enabled,
     * or the error screen with no menu.
     */
    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        view.let {
            val shouldShow = shouldShowActivateError()
            if (!shouldShow) {
                setHasOptionsMenu(true)
                shouldShowActivateError()
                val binding = this.binding
                val pager = binding!!.pager
                val pageFactory = PageFactory(this)
                val creatorFragmentAdapter = CreatorFragmentAdapter(this, pageFactory)
                pager.setAdapter(creatorFragmentAdapter)
                val tabConfigurator = TabConfigurator(this, 3)
                val tabsMediator = TabLayoutMediator(
                    binding!!.tabs, pager, tabConfigurator
                )
                // The adapter must be set before attach, because TabLayoutMediator.attach throws
                // when the pager has no adapter.
                tabsMediator.attach()
                this.tabMediator = tabsMediator
                val pageListener = PageChangeCallback(this)
                pager.registerOnPageChangeCallback(pageListener)
                // The refresh source runs on the IO scheduler and its result arrives on the main
                // thread, where the consumer invalidates the menu so the sort badge is rebuilt.
                val menuRefreshSource =
                    (AppComponentHolder.appComponent as AppComponentImpl).menuRefreshSourceProvider.get()
                val scheduler = Schedulers.io()
                Objects.requireNonNull(scheduler, "scheduler is null")
                val single = SingleSubscribeOn(menuRefreshSource, scheduler).observeOn(AndroidSchedulers.mainThread())
                val consumer = MenuInvalidateConsumer<Any>(this)
                // Errors from the source go to RxJava's global missing-error handler, since no
                // local error handler is given.
                val observer = ConsumerSingleObserver<Any>(consumer, Functions.ON_ERROR_MISSING)
                single.subscribe(observer)
                this.subscription = observer
            } else {
                // Title, message and icon variant all come from remote config under the subclass
                // prefix; the variant is narrowed from Long to Int.
                val errorTitle =
                    AppComponentHolder.appComponent.remoteConfig().getString("${errorKeyPrefix}_error_title")
                val errorMessage =
                    AppComponentHolder.appComponent.remoteConfig().getString("${errorKeyPrefix}_error_message")
                val errorIcon =
                    AppComponentHolder.appComponent.remoteConfig().getLong("${errorKeyPrefix}_error_icon_variant")
                val bundle = Bundle().apply {
                    putString("Title", errorTitle)
                    putString("Message", errorMessage)
                    putInt("variant", errorIcon.toInt())
                }
                val errorFragment = ErrorFragment()
                errorFragment.arguments = bundle
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.frame, errorFragment)
                transaction.commit()
                // On this path the pager is never given an adapter, and only the tabs are hidden.
                binding!!.tabs.visibility = View.GONE
            }
        }
    }

    /**
     * Asks each created page at positions 0 and 1, matching the adapter's item count, to release
     * its resources. A failure on one page doesn't stop the other.
     */
    override fun releaseResources() {
        val adapter = this.binding!!.pager.adapter
        if (adapter is CreatorFragmentAdapter) {
            repeat(2) { i ->
                try {
                    val fragment = adapter.findFragmentAt(i)
                    if (fragment is BaseFragment) {
                        fragment.releaseResources()
                    }
                } catch (e: Exception) {

                }
            }
        }
    }
}
