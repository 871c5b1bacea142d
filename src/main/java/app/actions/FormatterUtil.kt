/*
 * Builds a Joda-Time short-date formatter whose locale comes from the current country
 * subcomponent, read again on every call.
 */
package app.actions

import app.inject.AppComponentHolder
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

fun createLocalizedFormatter(): DateTimeFormatter {
    val formatter = DateTimeFormat.shortDate()
    return formatter.withLocale(AppComponentHolder.countrySubComponent.locale())
}
