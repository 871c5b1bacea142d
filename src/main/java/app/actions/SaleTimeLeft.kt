package app.actions

import android.content.Context
import com.xbox_deals.sales.R
import sf.c_2
import sf.j_2
import tf.g_2

object SaleTimeLeft {

    @JvmStatic
    fun formatTimeLeft(endTime: c_2?, context: Context): String {
        if (endTime == null) return ""
        val now = c_2()
        val difference: g_2 = j_2(now, endTime)
        // Millisecond difference; integer division truncates, so 59 seconds left gives 0 minutes
        // and counts as expired.
        val minutes = difference.millis / 1000 / 60
        val daysLeft = difference.millis / 1000 / 60 / 60 / 24
        return if (minutes <= 0) {
            context.getString(R.string.sale_expired)
        } else if (minutes < 60) {
            // The count selects the plural form and is also the format argument.
            context.resources.getQuantityString(R.plurals.minutes_left, minutes.toInt(), minutes)
        } else if (minutes < 24 * 60) {
            val hours = difference.millis / 1000 / 60 / 60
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
