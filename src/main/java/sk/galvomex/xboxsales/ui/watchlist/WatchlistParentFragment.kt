/*
 * Hosts the watchlist screen and puts one of two child fragments into its container: an
 * empty-state fragment tagged "empty" or a list fragment tagged "list", chosen by whether the
 * watchlist store holds any items. The first choice is made when the view is first created. Later,
 * refresh() reads the store count again whenever an activity started through refreshLauncher
 * returns, and swaps or updates the children to match. The fragment also changes views owned by
 * its activity: it pins the toolbar, attaches the FAB click listener while resumed, and detaches
 * it on pause.
 */
package sk.galvomex.xboxsales.ui.watchlist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import app.ui.base.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.xbox_deals.sales.R
import app.ui.dialogs.ClickActionListener
import app.inject.AppComponentHolder
import app.watchlist.fragments.EmptyWatchlistFragment
import app.watchlist.fragments.WatchlistFragment

class WatchlistParentFragment : BaseFragment(R.layout.fragment_watchlist_parent) {
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. The result code and data are ignored, so every
     * return from the launched activity triggers refresh().
     */
    val refreshLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        refresh()
    }

    /**
     * When false, the next onPause leaves the FAB visible and sets this back to true, so one
     * assignment skips only one hide.
     */
    var animateFabHide: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on first creation; after recreation the child fragment manager restores the
        // earlier child, and adding another would stack a second fragment in the container.
        if (savedInstanceState == null) {
            if (AppComponentHolder.appComponent.watchlistStore().size() > 0)
                showListFragment()
            else
                showEmptyFragment()
        }

        // Scroll flags of 0 stop the toolbar from scrolling away. The params are assigned back so
        // the change takes effect. The cast assumes the toolbar sits inside an AppBarLayout.
        requireActivity().findViewById<Toolbar?>(R.id.toolbar)?.apply {
            val params = layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = 0
            layoutParams = params
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().findViewById<FloatingActionButton?>(R.id.fab)?.apply {
            // Set again on every resume because onPause clears it.
            setOnClickListener(ClickActionListener(1, this@WatchlistParentFragment))
        }
        // The FAB is shown 100 ms later on the main looper. Because the fragment may be detached
        // by then, this uses activity? and not requireActivity().
        Handler(Looper.getMainLooper()).postDelayed({ activity?.findViewById<FloatingActionButton?>(R.id.fab)?.show() }, 100)
    }

    override fun onPause() {
        super.onPause()

        requireActivity().findViewById<FloatingActionButton?>(R.id.fab)?.apply {
            setOnClickListener(null)
            if (animateFabHide) hide()
            else animateFabHide = true
        }
    }

    /**
     * Uses add, not replace, so the caller must remove the other child first, as refresh does.
     */
    private fun showEmptyFragment() {
        childFragmentManager.beginTransaction().add(
            R.id.container,
            EmptyWatchlistFragment(),
            "empty"
        )
            .commit()
    }

    private fun showListFragment() {
        childFragmentManager.beginTransaction().add(
            R.id.container,
            WatchlistFragment(),
            "list"
        )
            .commit()
    }

    /**
     * Example: the list is shown and the store drops to 0, so "empty" is not found, the list is
     * removed and the empty fragment is added. If the count is 3 and the empty fragment is shown,
     * that fragment is removed and a list is added. An existing list is refreshed in place.
     */
    fun refresh() {
        val count = AppComponentHolder.appComponent.watchlistStore().size()
        if (count == 0) {
            if (childFragmentManager.findFragmentByTag("empty") == null) {
                removeListFragment()
                showEmptyFragment()
            }
        } else {
            val emptyFragment = childFragmentManager.findFragmentByTag("empty")
            if (emptyFragment != null)
                childFragmentManager.beginTransaction().remove(emptyFragment).commit()
            if (childFragmentManager.findFragmentByTag("list") != null) {
                (childFragmentManager.findFragmentByTag("list") as? WatchlistFragment)?.refresh()
            } else {
                showListFragment()
            }
        }
    }

    private fun removeListFragment() {
        // Does nothing when no list child exists.
        val list = childFragmentManager.findFragmentByTag("list")
        if (list != null) {
            childFragmentManager.beginTransaction().remove(list).commit()
        }
    }
}
