package app.actions

import app.inject.AppComponentHolder
import app.net.CountryComponent2
import org.joda.time.format.a_2
import org.joda.time.format.b_2

/**
 * Uses the current country locale, so the result changes when the country changes.
 */
fun createLocalizedFormatter(): b_2 {
    val formatter = a_2.a(3, 4)
    formatter.k((AppComponentHolder.countrySubComponent as CountryComponent2).locale())
    return formatter
}
