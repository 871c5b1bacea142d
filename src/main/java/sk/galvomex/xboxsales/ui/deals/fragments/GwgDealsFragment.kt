/*
 * Supplies the pieces a BaseDealsFragment needs for one deals screen: a lazily built view model, a
 * fixed title, a hidden bottom navigation bar and a local deals cache. The fragment is its own
 * view model store owner. The cache is emptied each time the view is destroyed. The options menu
 * is switched on in onViewCreated, and the two menu callbacks depend on that call.
 */
package sk.galvomex.xboxsales.ui.deals.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import base.BaseDealsFragment
import com.xbox_deals.sales.R
import creation.CreationExtras
import helpers.ViewModelHelpers
import kotlin.LazyThreadSafetyMode
import viewmodels.DealsViewModel
import viewmodels.GwgDealsViewModel

class GwgDealsFragment : BaseDealsFragment() {

    private val viewModelLazy: ViewModelLazy<GwgDealsViewModel>

    init {
        // The fragment itself is the view model store owner
        val ownerProducer: () -> Fragment = { this }
        // Resolved on first read with no locking, so the owner is looked up once and reused by all
        // three lambdas below.
        val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        // Nothing is built until value is read; without a default factory on the owner, empty
        // extras and this fragment's own factory are used.
        viewModelLazy = ViewModelHelpers.createViewModelLazy(this, GwgDealsViewModel::class,
            { ViewModelHelpers.storeOwner(owner).viewModelStore },
            { (ViewModelHelpers.storeOwner(owner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
            { (ViewModelHelpers.storeOwner(owner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }) as ViewModelLazy<GwgDealsViewModel>
    }

    override fun getViewModel(): DealsViewModel = viewModelLazy.value

    override fun getTitle() = "Games With Gold"

    override fun isBottomNavVisible() = false

    override fun clearCachedDeals() {
        cachedDeals.clear()
    }

    /**
     * Keys and values are untyped, and insertion order is kept.
     */
    private val cachedDeals = LinkedHashMap<Any, Any>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedDeals()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.remove_ads) {
            removeAds()
            return true
        }
        // Returning false leaves the item unhandled, so other handlers still get it.
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The remove-ads item is added only when ads can be removed; the search menu is always
        // inflated after it.
        if (canRemoveAds()) {
            inflater.inflate(R.menu.menu_remove_ads, menu)
        }
        inflater.inflate(R.menu.menu_search, menu)
    }
}
