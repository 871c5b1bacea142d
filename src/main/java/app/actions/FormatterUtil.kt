package app.actions

import app.inject.AppComponentHolder
import app.inject.CountryComponent
import org.joda.time.format.DateTimeFormat as a_2
import org.joda.time.format.DateTimeFormatter as b_2

/**
 * Uses the current country locale, so the result changes when the country changes.
 */
fun createLocalizedFormatter(): b_2 {
    val formatter = a_2.shortDate()
    return formatter.withLocale((AppComponentHolder.countrySubComponent as CountryComponent).locale())
}
