package app.glide

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.a_2
import androidx.lifecycle.Observer
import app.counters2.Counter
import app.deals.BaseDealsFragment
import app.loading.LoadState
import app.logging.Logger2
import app.ui.items.LoadingItem
import app.ui.states.ErrorFragment
import app.ui.states.NoResultsFragment
import com.xbox_deals.sales.R
import kotlin.math.max
import sale.categories.CommonDeals
import sale.categories.CounterType
import sale.categories.MembershipSale
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

/**
 * The id selects the role: 0 expects a MainActivity receiving counter maps, any other id expects a
 * BaseDealsFragment receiving LoadState values. A mismatched pair fails the cast with
 * ClassCastException.
 */
class MultiObserver(val appCompatActivity: Any, val id: Int) : Observer<Any> {

    override fun onChanged(it: Any?) {

        when (id) {
            0 -> {

                val sharedCounterData = it as Map<CounterType, Counter>

                appCompatActivity as MainActivity

                // Only CommonDeals and MembershipSale have a bottom navigation item; every other
                // counter type is skipped.
                for ((key, value) in sharedCounterData) {
                    val view = when (key) {
                        CommonDeals -> R.id.common_deals
                        MembershipSale -> R.id.membership_sale
                        else -> continue
                    }

                    // Gets or creates the badge of the menu item and shows the combined count in it
                    val menuView = appCompatActivity.binding.bottomNavigation.v
                    ia.d_2.f(view)
                    val badges = menuView.M
                    // A badge is created once per menu item and cached in M, so later updates
                    // reuse the same badge instead of stacking new ones.
                    var badge: p9.a_2? = badges.get(view)
                    if (badge == null) {
                        badge = p9.a_2(menuView.context, null)
                        badges.put(view, badge)
                    }
                    ia.d_2.f(view)
                    val itemView = menuView.z?.firstOrNull { item -> item.id == view }
                    itemView?.setBadge(badge)

                    val extra = value.extraCount()
                    // The sum is clamped at zero, so a negative extra never shows a negative
                    // badge; count 3 with extra -5 shows 0.
                    val number = max(0, value.count() + extra)
                    val state = badge.y
                    val current = state.b
                    val overriding = state.a
                    // The badge is redrawn only when the number differs, which avoids needless
                    // invalidation on repeated emissions. Both the overriding and current state
                    // get the number so they stay in step.
                    if (current.E != number) {
                        overriding.E = number
                        current.E = number
                        badge.w.d = true
                        badge.h()
                        badge.j()
                        badge.invalidateSelf()
                    }

                    // Color is reapplied on every emission, even when the number is unchanged.
                    val color = g0.a_2.c_2.a(appCompatActivity, R.color.badge_color)
                    overriding.v = color
                    state.b.v = color
                    badge.g()
                }
            }
            else -> {

                appCompatActivity as BaseDealsFragment

                when (it as LoadState) {
                    LoadState.NO_ITEMS -> {

                        // The list is emptied before the placeholder fragment is shown so no stale
                        // rows remain behind it.
                        appCompatActivity.adapter.items.clear()
                        appCompatActivity.adapter.notifyDataSetChanged()

                        val fragmentTransaction = appCompatActivity.q().run {
                            a_2(this)
                        }

                        val root = appCompatActivity.binding!!.c as ConstraintLayout

                        // Both the empty and the error screen use the tag "empty" over the same
                        // container.
                        fragmentTransaction.g(root.id, NoResultsFragment(), "empty", 1)
                        fragmentTransaction.d()

                        AnalyticsLogger.setScreen(
                            appCompatActivity.p() as Activity,
                            "Empty - ${appCompatActivity.screenName}"
                        )
                    }
                    LoadState.ERROR_INITIAL -> {

                        appCompatActivity.adapter.items.clear()
                        appCompatActivity.adapter.notifyDataSetChanged()

                        val fragmentTransaction = appCompatActivity.q().run {
                            a_2(this)
                        }

                        val root = appCompatActivity.binding!!.c as ConstraintLayout

                        val title = appCompatActivity.x(R.string.loading_failed_title)
                        val message = appCompatActivity.x(R.string.loading_failed_message)

                        val bundle = Bundle().apply {

                            putString("Title", title)
                            putString("Message", message)
                            putInt("variant", 0)
                        }

                        // The bundle keys must match what ErrorFragment reads.
                        fragmentTransaction.g(root.id, ErrorFragment().apply { g0(bundle) }, "empty", 1)
                        fragmentTransaction.d()

                        AnalyticsLogger.setScreen(
                            appCompatActivity.p() as Activity,
                            "Error - ${appCompatActivity.screenName}"
                        )
                    }
                    // A plain ERROR keeps the loaded items and only drops a trailing loading row,
                    // so the footer spinner stops.
                    LoadState.ERROR -> {

                        Toast.makeText(
                            appCompatActivity.s(), "Failed to load data", Toast.LENGTH_LONG
                        ).show()

                        appCompatActivity.adapter.items.apply {

                            lastOrNull()?.let {

                                if (it is LoadingItem) {

                                    val index = lastIndex

                                    removeAt(index)
                                    appCompatActivity.adapter.notifyItemRemoved(index)
                                }
                            }
                        }
                    }
                    else -> {}
                }

                // Every state is logged, including those with no branch of their own.
                Logger2.log("State=${it as LoadState}")
            }
        }
    }
}
