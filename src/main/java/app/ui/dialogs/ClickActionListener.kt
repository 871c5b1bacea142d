/*
 * Handles clicks for two hosts, chosen by mType. Type 0 dismisses a PremiumThanksDialog, and any
 * other type opens search from a WatchlistParentFragment; the host must match the type or the cast
 * fails. For search, the floating button's position on screen becomes the start point passed to
 * SearchActivity.createIntent, and the launch goes through the fragment's refreshLauncher.
 */
package app.ui.dialogs

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.xbox_deals.sales.R

import telemetry.AnalyticsLogger
import androidx.appcompat.app.AppCompatDelegate
import app.inject.appComponent
import sk.galvomex.xboxsales.ui.watchlist.WatchlistParentFragment
import sk.galvomex.xboxsales.ui.search.SearchActivity

/**
 * click action listener
 */
class ClickActionListener(val mType: Int, val mHost: Fragment) : View.OnClickListener {

  override fun  onClick(v: View) {
    when (mType) {
      TYPE_CLOSE_DIALOG -> {
        val dialog = mHost as PremiumThanksDialog
        dialog.dismiss()
      }
      else -> {
        val fragment = mHost as WatchlistParentFragment
        // When the activity has no fab view, the click does nothing.
        val searchIcon: View? = fragment.requireActivity().findViewById<FloatingActionButton>(R.id.fab)
        if (searchIcon != null) {
          fragment.animateFabHide = false
          val location = IntArray(2)
          searchIcon.getLocationOnScreen(location)
          val context: Context = fragment.requireContext()
          // A forced day or night mode wins; anything else follows the resources
          val nightMode = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> false
            AppCompatDelegate.MODE_NIGHT_YES -> true
            else -> appComponent.context().resources.getBoolean(R.bool.night_mode)
          }
          // Example: a 112-pixel-wide, 112-pixel-high button at x 900, y 1600 gives x 956 and y
          // 1656; in night mode x is 0.
          val center = if (!nightMode) location[0] + searchIcon.width / 2 else 0
          val intent: Intent = SearchActivity.createIntent(context, center, searchIcon.height / 2 + location[1])
          fragment.refreshLauncher.launch(intent, null)
          AnalyticsLogger.logEvent("open_search_watchlist", null)
        }
      }
    }
  }

  companion object {
    const val TYPE_CLOSE_DIALOG = 0
  }
}
