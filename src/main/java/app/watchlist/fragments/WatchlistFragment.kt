/*
 * Lists the watchlist from the injected store as a flat list that mixes section title strings with
 * entries. refresh diffs that list against the adapter's current items. The adapter is given this
 * fragment and reaches the WatchlistActions overrides to remove entries, open details, or edit an
 * entry, the whole map or a per-product file in EditTextActivity. Each edit kind returns through
 * its own result launcher. Export and import go through document picker intents, and the companion
 * helpers read and write entries as Gson JSON. Removing the last entry hands refresh to the
 * parent.
 */
package app.watchlist.fragments

import sk.galvomex.xboxsales.ui.details.DetailsActivity
import app.ui.actions.ImportResultHandler
import app.ui.actions.ResultListener
import app.ui.actions.TokenFetcher
import adapters.WatchlistAdapter
import adapters.WatchlistDiffCallback
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseFragment
import bindings.ViewBindingHolder
import com.xbox_deals.sales.R
import app.inject.appComponent
import app.handlers.ActivityHandler
import mapedit.MapEditCallback
import model.WatchlistEntry
import results.EditResultCallback
import app.store.StoreItem
import java.io.Serializable
import sk.galvomex.xboxsales.ui.textedit.EditTextActivity
import sk.galvomex.xboxsales.ui.watchlist.WatchlistParentFragment
import telemetry.CrashReporter

/**
 * Shows the watchlist entries grouped into sections and handles their
 * import, export, editing and opening of details.
 */
class WatchlistFragment : BaseWatchlistFragment(0), WatchlistActions {

    /**
     * Null outside the view's lifetime: it is set in onViewCreated and cleared in onDestroyView.
     */
    private var binding: ViewBindingHolder? = null

    lateinit var adapter: WatchlistAdapter

    /**
     * These launchers are registered in property initializers, during construction, so
     * registration happens before the fragment starts. Each one routes results to a different
     * handler.
     */
    private val productEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ResultListener(this))

    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            EditResultCallback(this))

    private val mapEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            MapEditCallback(this))

    private val detailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            TokenFetcher(this))

    override val screenName: String
        get() = "Watchlist"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true) // provide menu
        // Export results go to ActivityHandler. Import results refresh this list directly, whereas
        // the empty screen refreshes the parent instead.
        wlExportLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityHandler(this))
        wlImportLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ImportResultHandler(this) {
                refresh()
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_watchlist_export_import, menu)
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.watchlist_export -> {
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "text/plain"
                // Suggested file name only: if the app name is X, the picker proposes
                // "X-watchlist.txt".
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name) + "-watchlist.txt")
                try {
                    wlExportLauncher.launch(intent, null)
                } catch (ex: Exception) {
                    CrashReporter.recordException(ex)
                }
            }
            R.id.watchlist_import -> {
                launchImport()
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails at once with the resource name when the layout has no recyclerView, instead of
        // failing later on a null list.
        val recyclerView: RecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                ?: throw java.lang.NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.recyclerView)
                    )
                )
        binding = ViewBindingHolder(
            6, view as ConstraintLayout,
            recyclerView
        )

        // The base subscription started in super.onViewCreated delivers through observeOn to the
        // main thread. Its refresh calls therefore run after this method returns, when the
        // lateinit adapter is already assigned.
        adapter = WatchlistAdapter(this)
        (binding!!.child as RecyclerView).adapter = adapter
        (binding!!.child as RecyclerView).isNestedScrollingEnabled = false

        // Fills the list now rather than waiting for the first store change.
        refresh()
    }

    override fun removeProduct(productId: String) {
        val repository = appComponent.watchlistStore()
        repository.remove(productId)
        // After the last entry is removed the parent refreshes, which can replace this screen.
        // Otherwise only this list is rebuilt.
        if (repository.size() == 0) {
            val parentFragment = parentFragment
            if (parentFragment != null && parentFragment is WatchlistParentFragment) {
                parentFragment.refresh()
            }
        } else {
            refresh()
        }
    }

    override fun editProductText(productId: String) {
        val json = getEntryJson(productId)
        if (json != null) {
            val intent = Intent(requireContext(), EditTextActivity::class.java)
            intent.putExtra("initialText", json)
            // Only initialText is supplied here. openFileEditor does the opposite, passing a file
            // and empty text.
            intent.putExtra("file", null as Serializable?)
            productEditLauncher.launch(intent, null)
        }
    }

    /**
     * Same intent as editProductText, but the result goes to EditResultCallback instead of
     * ResultListener.
     */
    override fun editEntry(productId: String) {
        val json = getEntryJson(productId)
        if (json != null) {
            val intent = Intent(requireContext(), EditTextActivity::class.java)
            intent.putExtra("initialText", json)
            intent.putExtra("file", null as Serializable?)
            editLauncher.launch(intent, null)
        }
    }

    override fun openDetails(item: StoreItem) {
        val json = appComponent.gson().toJson(item)
        val intent = Intent(requireContext(), DetailsActivity::class.java)
        // The extra is added only when serialization gave a non-null string. The result comes back
        // to TokenFetcher.
        if (json != null) {
            intent.putExtra("productDetails", json)
        }
        detailsLauncher.launch(intent, null)
    }

    override fun refresh() {
        val list = appComponent.watchlistStore().getEntries()
        // split the list into three groups: on sale, recent price decrease, no changes
        val onSale = list.filter { it.item.priceDetails.isDiscounted() }
        val lastAppearedOnSale = list.filter { !it.item.priceDetails.isDiscounted() && it.hasRecentPriceDrop() }
        val unchanged = list.filter { !it.item.priceDetails.isDiscounted() && !it.hasRecentPriceDrop() }

        // Example: A discounted, B not discounted with a recent drop, C neither. These give
        // [on-sale title, A, decrease title, B, no-changes title, C]. An empty group adds no
        // title.
        val items = mutableListOf<Any>()
        val appContext = appComponent.context()
        if (onSale.isNotEmpty()) {
            items.add(appContext.getString(R.string.watchlist_section_on_sale))
            items.addAll(onSale)
        }
        if (lastAppearedOnSale.isNotEmpty()) {
            items.add(appContext.getString(R.string.watchlist_section_recent_price_decrease))
            items.addAll(lastAppearedOnSale)
        }
        if (unchanged.isNotEmpty()) {
            items.add(appContext.getString(R.string.watchlist_section_no_changes))
            items.addAll(unchanged)
        }
        with(adapter) {
            // The diff is computed against the adapter's current items before they are replaced.
            // Passing true makes DiffUtil detect moves, so an entry changing section can animate
            // as a move.
            val diffResult = DiffUtil.calculateDiff(
                WatchlistDiffCallback(
                    this.items,
                    items
                ), true
            )
            // The adapter's own list object is refilled before dispatching, so the update
            // notifications match its new contents.
            this.items.clear()
            this.items.addAll(items)
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        }
    }

    override fun openFileEditor(item: StoreItem) {
        // The product's file comes from the file store. The editor is started with plain
        // startActivity, so no result comes back to this fragment.
        val file = appComponent.fileStoreProvider.get()
            .fileFor(item.productId)
        val context = requireContext()
        val intent = Intent(context, EditTextActivity::class.java)
        intent.putExtra("initialText", "")
        intent.putExtra("file", file)
        context.startActivity(intent)
    }

    override fun openMapEditor() {
        val map = appComponent.watchlistStore().getMap()
        // The whole store map is serialized for editing, and the edited text comes back to
        // MapEditCallback.
        val json = BaseFragment.gson().toJson(map)
        val intent = Intent(requireContext(), EditTextActivity::class.java)
        intent.putExtra("initialText", json)
        intent.putExtra("file", null as Serializable?)
        mapEditLauncher.launch(intent, null)
    }

    override fun onDestroyView() {
        // The holder is dropped before super, so the view references are released. The base class
        // then disposes the store subscription.
        binding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Parses the "dealsResult" extra as a WatchlistEntry and stores it, passing
         * withCheapRedirect to put. A missing extra does nothing.
         */
        fun saveImportedEntry(result: Intent, withCheapRedirect: Boolean) {
            result.getStringExtra("dealsResult")?.let {
                val entry = BaseFragment.gson().fromJson(it, WatchlistEntry::class.java)
                val repository = appComponent.watchlistStore()
                repository.put(entry, withCheapRedirect)
            }
        }

        /**
         * Returns null when the store has no entry for productId. The edit methods use that null
         * to skip launching the editor.
         */
        fun getEntryJson(productId: String): String? {
            val entry = appComponent.watchlistStore().find(productId)
            if (entry != null) {
                return BaseFragment.gson().toJson(entry)
            }
            return null
        }
    }

}
