/*
 * Turns a sale end time into display text: a short date for the current locale followed by a short
 * time, or a dash when there is no end time or it is more than 100 whole days away. The locale is
 * fetched from AppComponentHolder's country sub-component on every call, so that component must be
 * ready before any method here runs. TimeParser also turns relative offsets such as "2h" into an
 * absolute DateTime.
 */
package app.actions

import app.inject.AppComponentHolder
import org.joda.time.format.DateTimeFormat
import org.joda.time.DateTime
import org.joda.time.Duration

object ExpiryFormatter {

    @JvmStatic
    fun formatExpiry(endTime: DateTime?): String {
        // Days are whole days cut off by integer division, so 100 days and 23 hours still passes,
        // and an end time already in the past gives a negative count and is formatted.
        return if (endTime == null || Duration(DateTime(), endTime).millis / 1000 / 60 / 60 / 24 > 100) {
            "-"
        } else {
            val parsedLocale = AppComponentHolder.countrySubComponent.locale()
            val localDate = TimeParser.formatLocalDate(endTime)
            // single-digit hours get a leading zero
            val time =
                DateTimeFormat.shortTime()
                .withLocale(parsedLocale)
                .print(endTime)
                .let { if (it.indexOf(":") == 1) "0$it" else it }
            "$localDate $time"
        }
    }

    object TimeParser {
        fun parseRelativeTime(value: String): DateTime {
            // Only the first run of digits counts, and "m" is tested before "h", so "1h30m" reads
            // as 1 with unit minutes, which is one minute ahead.
            val inputTime = Regex("\\d+").find(value)?.value?.toInt() ?: 0
            // offset in seconds
            val duration = when {
                value.contains("m") -> {
                    inputTime * 60
                }
                value.contains("h") -> {
                    inputTime * 60 * 60
                }
                value.contains("d") -> {
                    inputTime * 60 * 60 * 24
                }
                else -> 0
            }
            var nowDate = DateTime()
            if (duration != 0) {
                nowDate = nowDate.plusSeconds(duration)
            }
            return nowDate
        }

        @JvmStatic
        fun formatLocalDate(timestamp: DateTime?): String {
            val parsedLocale = AppComponentHolder.countrySubComponent.locale()
            val shortFormat = DateTimeFormat.patternForStyle("L-", parsedLocale)
            return timestamp?.toString(shortFormat) ?: ""
        }

        @JvmStatic
        fun formatLocalDateTime(timestamp: DateTime?): String {
            val parsedLocale = AppComponentHolder.countrySubComponent.locale()
            val localDate = formatLocalDate(timestamp)
            val time =
                DateTimeFormat.shortTime()
                    .withLocale(parsedLocale)
                    .print(timestamp)
                    .let { if (it.indexOf(":") == 1) "0$it" else it }
            return "$localDate $time"
        }
    }
}
