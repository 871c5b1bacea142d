package app.glide

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.counters2.Counter
import com.xbox_deals.sales.R
import kotlin.math.max
import sale.categories.CounterType
import sk.galvomex.xboxsales.MainActivity

/**
 * The id selects the role: 0 expects a MainActivity receiving counter maps. (The other role, a
 * BaseDealsFragment receiving LoadState values, waits for the deal lists.) A mismatched pair fails
 * the cast with ClassCastException.
 */
class MultiObserver(val appCompatActivity: Any, val id: Int) : Observer<Any> {

    override fun onChanged(it: Any) {

        when (id) {
            0 -> {

                val sharedCounterData = it as Map<CounterType, Counter>

                appCompatActivity as MainActivity

                // Only REGULAR_SALE and DEALS_WITH_GOLD have a bottom navigation item; every other
                // counter type is skipped.
                for ((key, value) in sharedCounterData) {
                    val view = when (key) {
                        CounterType.REGULAR_SALE -> R.id.common_deals
                        CounterType.DEALS_WITH_GOLD -> R.id.membership_sale
                        else -> continue
                    }

                    // Gets or creates the badge of the menu item and shows the combined count in it
                    val menuView = appCompatActivity.binding!!.navView
                    // A badge is created once per menu item and kept by the view, so later updates
                    // reuse the same badge instead of stacking new ones.
                    val badge = menuView.getOrCreateBadge(view)

                    val extra = value.dlc
                    // The sum is clamped at zero, so a negative extra never shows a negative
                    // badge; count 3 with extra -5 shows 0.
                    val number = max(0, value.games + extra)
                    // The badge is redrawn only when the number differs, which avoids needless
                    // invalidation on repeated emissions.
                    if (badge.number != number) {
                        badge.number = number
                    }

                    // Color is reapplied on every emission, even when the number is unchanged.
                    val color = ContextCompat.getColor(appCompatActivity, R.color.badge_color)
                    badge.backgroundColor = color
                }
            }
        }
    }
}
