/*
 * Builds a deals list screen on top of a view model that subclasses supply. onViewCreated finds
 * the recycler view, wraps it in the binding and attaches a SaleItemsAdapter. It then observes the
 * view model's item and load-state LiveData, calls prepare(), and loads filter settings on the io
 * scheduler, passing them to the view model on the main thread. onDestroyView detaches the scroll
 * listener and adapter and clears binding, so binding is non-null only between those two
 * callbacks. releaseResources removes ad entries from displayItems and reposts the list.
 */
package app.deals

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import app.net.AppUtils
import app.product.list.FilterSettingsConsumer
import app.sales.binding.FragmentDealsBinding
import app.product.list.ProductListViewModel
import app.ui.adapter.SaleItemsAdapter
import placeholders.AdPlaceholder
import app.ui.base.BaseFragment
import app.main.MultiObserver
import com.google.android.material.appbar.AppBarLayout
import com.xbox_deals.sales.R
import java.util.Objects

abstract class BaseDealsFragment : BaseFragment(R.layout.fragment_deals) {

    lateinit var adapter: SaleItemsAdapter
    protected val collapsible = true
    internal var binding: FragmentDealsBinding? = null
    abstract val viewModel: ProductListViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layout = view as ConstraintLayout

        // The binding needs a recycler view, so a layout without R.id.recyclerView fails here with
        // its resource name rather than later.
        val recyclerView = AppUtils.findChildViewById(view, R.id.recyclerView) as RecyclerView?
        if (recyclerView == null) {
            val name = view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: $name")
        }

        binding = FragmentDealsBinding(layout, recyclerView)
        // A null screenName is passed to the adapter as an empty string.
        adapter = SaleItemsAdapter(screenName ?: "")
        binding!!.recyclerView.adapter = adapter

        // Both observers are tied to the lifecycle from getViewLifecycleOwner(), so they stop when it ends.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, ListUpdateObserver(this))
        viewModel.loadStateLiveData.observe(viewLifecycleOwner, MultiObserver(this, 1))

        // prepare() runs after both observers are registered.
        viewModel.prepare()

        // load the filter settings and hand them to the view model
        val settings = viewModel
            .filterSettings
            .load()
        settings.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FilterSettingsConsumer(viewModel))

        binding!!.recyclerView.addOnScrollListener(viewModel.scrollListener)
        requireActivity().findViewById<Toolbar>(R.id.toolbar)?.also {
            val params: AppBarLayout.LayoutParams = it.layoutParams as AppBarLayout.LayoutParams

            params.apply {
                // collapsible is a constant true, so the toolbar always gets flags 21 here.
                scrollFlags = if (collapsible) 21 else 0
                // The params are assigned back to the toolbar so the changed flags are applied.
                it.layoutParams = this
            }
        }
    }

    override fun releaseResources() {
        viewModel.apply {
            // Ad entries are removed while holding the list's lock. postValue then hands the
            // trimmed list to ListUpdateObserver, which diffs it into the adapter.
            synchronized(displayItems) { displayItems.removeAll { it is NativeAd || it is AdPlaceholder } }
            itemsLiveData.postValue(displayItems)
        }
    }

    override fun onDestroyView() {
        // These steps rely on onViewCreated having set binding; the same scroll listener instance
        // must be removed that was added there.
        binding!!.recyclerView.removeOnScrollListener(viewModel.scrollListener)
        binding!!.recyclerView.adapter = null
        binding = null
        super.onDestroyView()
    }
}
