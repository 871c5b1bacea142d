/*
 * Reacts to each navigation destination change by expanding the main activity's app bar without
 * animation. The toolbar separator is shown only on the settings and watchlist destinations.
 */
package app.main

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.MainActivity

class NavVisibilityListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        navController: NavController, navDestination: NavDestination, bundle: Bundle?
    ) {

        when (navDestination.id) {
            // Both branches expand the app bar; only the separator differs, and GONE also frees
            // its layout space.
            R.id.settings, R.id.watchlist -> {

                activity.binding!!.appBarLayout.setExpanded(true, false)
                activity.binding!!.separatorToolbar.setVisibility(View.VISIBLE)
            }
            else -> {

                activity.binding!!.appBarLayout.setExpanded(true, false)
                activity.binding!!.separatorToolbar.setVisibility(View.GONE)
            }
        }
    }
}
