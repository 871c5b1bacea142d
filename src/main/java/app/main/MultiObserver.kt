/*
 * One LiveData observer serves two kinds of owner, chosen by id. With 0, each value is a map of
 * counters whose totals are written into the main activity's bottom navigation badges. With any
 * other id, the value is a load state that updates a deals fragment's list and adds overlay
 * fragments. Owner and value are cast to the expected types, so a mismatched id throws
 * ClassCastException when a value arrives. Each emission is handled on its own, and no state is
 * kept between calls.
 */
package app.main

import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.counters.Counter
import app.deals.BaseDealsFragment
import app.logging.Logger
import app.ui.states.ErrorFragment
import app.ui.states.NoResultsFragment
import com.xbox_deals.sales.R
import kotlin.math.max
import model.LoadState
import placeholders.LoadingPlaceholder
import sale.categories.CounterType
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

class MultiObserver(val owner: Any, val id: Int) : Observer<Any> {

    override fun onChanged(value: Any) {

        when (id) {
            0 -> {

                val sharedCounterData = value as Map<CounterType, Counter>

                owner as MainActivity

                // Only REGULAR_SALE and DEALS_WITH_GOLD have a bottom navigation item; every other
                // counter type is skipped.
                for ((key, value) in sharedCounterData) {
                    val menuItemId = when (key) {
                        CounterType.REGULAR_SALE -> R.id.common_deals
                        CounterType.DEALS_WITH_GOLD -> R.id.membership_sale
                        else -> continue
                    }

                    // Gets or creates the badge of the menu item and shows the combined count in it
                    val menuView = owner.binding!!.navView
                    // A badge is created once per menu item and kept by the view, so later updates
                    // reuse the same badge instead of stacking new ones.
                    val badge = menuView.getOrCreateBadge(menuItemId)

                    val extra = value.dlc
                    // The count is games plus dlc, floored at zero; for example, games 3 and dlc 2
                    // give 5, while games 5 and dlc -7 give 0.
                    val number = max(0, value.games + extra)
                    // The badge is redrawn only when the number differs, which avoids needless
                    // invalidation on repeated emissions.
                    if (badge.number != number) {
                        badge.number = number
                    }

                    // The background color is set again on every emission, even when the number
                    // did not change.
                    val color = ContextCompat.getColor(owner, R.color.badge_color)
                    badge.backgroundColor = color
                }
            }
            else -> {

                owner as BaseDealsFragment

                when (value as LoadState) {
                    LoadState.NO_ITEMS -> {

                        // The list is emptied and fully refreshed before the no-results overlay is
                        // added over the binding root.
                        owner.adapter.items.clear()
                        owner.adapter.notifyDataSetChanged()

                        val fragmentTransaction = owner.childFragmentManager.beginTransaction()

                        val root = owner.binding!!.root

                        // An add keeps any fragment already in the container, and this overlay is
                        // tagged "empty".
                        fragmentTransaction.add(root.id, NoResultsFragment(), "empty")
                        fragmentTransaction.commit()

                        AnalyticsLogger.setScreen(
                            owner.requireActivity(),
                            "Empty - ${owner.screenName}"
                        )
                    }
                    LoadState.ERROR_INITIAL -> {

                        owner.adapter.items.clear()
                        owner.adapter.notifyDataSetChanged()

                        val fragmentTransaction = owner.childFragmentManager.beginTransaction()

                        val root = owner.binding!!.root

                        val title = owner.getString(R.string.loading_failed_title)
                        val message = owner.getString(R.string.loading_failed_message)

                        // The title, message and variant reach ErrorFragment as arguments rather
                        // than through its constructor, and variant 0 is passed here.
                        val bundle = Bundle().apply {

                            putString("Title", title)
                            putString("Message", message)
                            putInt("variant", 0)
                        }

                        // This overlay uses the same "empty" tag as the no-results overlay.
                        fragmentTransaction.add(root.id, ErrorFragment().apply { arguments = bundle }, "empty")
                        fragmentTransaction.commit()

                        AnalyticsLogger.setScreen(
                            owner.requireActivity(),
                            "Error - ${owner.screenName}"
                        )
                    }
                    // Unlike ERROR_INITIAL, this state keeps the loaded items, shows a toast and
                    // only drops a trailing loading placeholder.
                    LoadState.ERROR -> {

                        Toast.makeText(
                            owner.requireContext(), "Failed to load data", Toast.LENGTH_LONG
                        ).show()

                        owner.adapter.items.apply {

                            // Only a LoadingPlaceholder in the last position is removed, and an
                            // empty list or a real item at the end is left alone. The index is
                            // captured before removal so that notifyItemRemoved reports the right
                            // position.
                            lastOrNull()?.let {

                                if (it is LoadingPlaceholder) {

                                    val index = lastIndex

                                    removeAt(index)
                                    owner.adapter.notifyItemRemoved(index)
                                }
                            }
                        }
                    }
                    else -> {}
                }

                // Every load state is logged, including the ones that the branches above ignore.
                Logger.debug("State=$value")
            }
        }
    }
}
