/*
 * Turns a sale end time into a localized countdown string, choosing minutes, hours or days by how
 * much time remains.
 */
package app.actions

import android.content.Context
import com.xbox_deals.sales.R
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.base.BaseDuration

object SaleTimeLeft {

    @JvmStatic
    fun formatTimeLeft(endTime: DateTime?, context: Context): String {
        if (endTime == null) return ""
        val now = DateTime()
        val difference: BaseDuration = Duration(now, endTime)
        val minutes = difference.millis / 1000 / 60
        val daysLeft = difference.millis / 1000 / 60 / 60 / 24
        // Branch order matters: with 90 minutes left, minutes is 90 and hours is 1 by truncation,
        // so "1 hour" is shown; 31 to 100 days give a fixed phrase and beyond 100 days nothing is
        // shown.
        return if (minutes <= 0) {
            context.getString(R.string.sale_expired)
        } else if (minutes < 60) {
            context.resources.getQuantityString(R.plurals.minutes_left, minutes.toInt(), minutes)
        } else if (minutes < 24 * 60) {
            val hours = difference.millis / 1000 / 60 / 60
            // Hours are truncated, so 23h59m shows 23.
            context.resources.getQuantityString(R.plurals.hours_left, hours.toInt(), hours.toInt())
        } else if (daysLeft in 31..100) {
            context.getString(R.string.more_days_left)
        } else if (daysLeft > 100) {
            ""
        } else {
            val days = difference.millis / 1000 / 60 / 60 / 24
            context.resources.getQuantityString(R.plurals.days_left, days.toInt(), days.toInt())
        }
    }
}
