/*
 * Shows the empty-watchlist layout with a single import menu action, inherited from the base class
 * as launchImport. When ImportResultHandler invokes its callback, the parent
 * WatchlistParentFragment is asked to refresh rather than this fragment, so the parent can switch
 * to the list screen.
 */
package app.watchlist.fragments

import app.ui.actions.ImportResultHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.ui.watchlist.WatchlistParentFragment

class EmptyWatchlistFragment : BaseWatchlistFragment() {

    override val screenName: String
        get() = "Watchlist empty"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_empty_watchlist, container, false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The launcher is registered in onCreate, before the fragment starts, as the Activity
        // Result API requires. launchImport reads it through the base class field.
        wlImportLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ImportResultHandler(this) {
                    val parentFragment = parentFragment
                    if (parentFragment != null && parentFragment is WatchlistParentFragment) {
                        parentFragment.refresh()
                    }
                })
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_watchlist_import, menu)
        // setOptionalIconsVisible exists only on appcompat's MenuBuilder, so icons show only when
        // the menu is that type.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false lets other handlers process items this menu does not own.
        return if (item.itemId == R.id.watchlist_import) {
            launchImport()
            true
        } else {
            false
        }
    }

}
