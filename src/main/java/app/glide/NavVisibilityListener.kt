package app.glide

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.MainActivity

class NavVisibilityListener(val appCompatActivity: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        navController: NavController, navDestination: NavDestination, bundle: Bundle?
    ) {

        // Settings and watchlist show the destination view; all other destinations hide it. The
        // app bar call is the same in both branches.
        when (navDestination.id) {
            R.id.settings, R.id.watchlist -> {

                appCompatActivity.binding!!.appBarLayout.setExpanded(true, false)
                appCompatActivity.binding!!.separatorToolbar.setVisibility(View.VISIBLE)
            }
            else -> {

                appCompatActivity.binding!!.appBarLayout.setExpanded(true, false)
                appCompatActivity.binding!!.separatorToolbar.setVisibility(View.GONE)
            }
        }
    }
}
