package sk.galvomex.xboxsales.ui.watchlist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.x1_2
import app.ui.base.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.xbox_deals.sales.R
import app.ui.dialogs.ClickActionListener
import app.inject.AppComponentHolder
import app.watchlist.fragments.EmptyWatchlistFragment
import app.watchlist.fragments.WatchlistFragment

/**
 * Hosts exactly one child in R.id.container: the "empty" fragment when the watchlist repo count is
 * zero, the "list" fragment otherwise.
 */
class WatchlistParentFragment : BaseFragment(R.layout.fragment_watchlist_parent) {
    /**
     * Any result from the launched activity, whatever its code, re-checks the count and swaps or
     * refreshes the child.
     */
    private val refreshLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        refresh()
    }

    private var animateFabHide: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only on first creation; after recreation the fragment manager restores the child it
        // already holds, and adding again would stack a second one.
        if (savedInstanceState == null) {
            if (AppComponentHolder.appComponent.watchlistRepo.count() > 0)
                showListFragment()
            else
                showEmptyFragment()
        }

        c0().findViewById<Toolbar?>(R.id.toolbar)?.apply {
            val params = layoutParams as AppBarLayout.LayoutParams
            params.a = 0
            // Reassigning layoutParams makes the toolbar apply the changed params; mutating the
            // object alone requests no new layout.
            layoutParams = params
        }
    }

    override fun U() {
        super.U()
        c0().findViewById<FloatingActionButton?>(R.id.fab)?.apply {
            setOnClickListener(ClickActionListener(1, this@WatchlistParentFragment))
        }
        Handler(Looper.getMainLooper()).postDelayed(x1_2(this, 2), 100)
    }

    override fun S() {
        super.S()

        c0().findViewById<FloatingActionButton?>(R.id.fab)?.apply {
            setOnClickListener(null)
            // A false flag skips the hide once and is reset, so later calls hide again.
            if (animateFabHide) h(null, true)
            else animateFabHide = true
        }
    }

    private fun showEmptyFragment() {
        q().beginTransaction().add(
            R.id.container,
            EmptyWatchlistFragment(),
            "empty"
        )
            .d()
    }

    private fun showListFragment() {
        q().beginTransaction().add(
            R.id.container,
            WatchlistFragment(),
            "list"
        )
            .d()
    }

    fun refresh() {
        val count = AppComponentHolder.appComponent.watchlistRepo.count()
        if (count == 0) {
            // Guards repeated refreshes at zero from adding a second "empty" child.
            if (q().findFragmentByTag("empty") == null) {
                removeListFragment()
                showEmptyFragment()
            }
        } else {
            val emptyFragment = q().findFragmentByTag("empty")
            if (emptyFragment != null)
                q().beginTransaction().i(emptyFragment).d()
            // An existing list is refreshed in place rather than replaced.
            if (q().findFragmentByTag("list") != null) {
                (q().findFragmentByTag("list") as? WatchlistFragment)?.refreshList()
            } else {
                showListFragment()
            }
        }
    }

    private fun removeListFragment() {
        val list = q().findFragmentByTag("list")
        if (list != null) {
            q().beginTransaction().i(list).d()
        }
    }
}
