package app.actions

import com.github.mikephil.charting.formatter.ValueFormatter
import telemetry.CrashReporter

// Formats x-axis values as dates; with fewer than 10 dates a label is only shown
// for the first value that maps to its index.
class DateAxisFormatter(midDatesList: List<String>, datesSet: Set<String>) : ValueFormatter() {

    val midDates = midDatesList
    val dates = ArrayList(datesSet)
    val dateCount = datesSet.size
    val labelCache = HashMap<Int, Float>()

    /**
     * Indices past the end of the date list throw, and the catch reports the exception and returns
     * an empty label.
     */
    override fun getFormattedValue(x: Float): String {
        return try {
            val index = x.toInt()
            if (dateCount < 10) {
                // -1 marks an index not yet seen; axis values are assumed non-negative, so a
                // cached value never equals it.
                val nearestValue = labelCache[index] ?: -1f

                // With few dates the chart may ask for several values that truncate to the same
                // index, e.g. 2.0 and 2.5; only the first one cached gets the label.
                if (nearestValue > -1f) {
                    if (nearestValue == x) dates[index] else ""
                } else {
                    labelCache[index] = x
                    dates[index]
                }
            } else {
                dates[index]
            }
        } catch (ex: Exception) {
            CrashReporter.recordException(ex)
            ""
        }
    }
}
