package app.inject

import java.util.Locale
import javax.inject.Provider
import store.common.model.Country

/**
 * What depends on the chosen region; rebuilt when the region changes.
 */
interface CountryComponent {
    /** The region id, such as "en-us". */
    fun region(): String

    /** The locale that prices and dates of the region are formatted in. */
    fun locale(): Locale

    /**
     * CountryComponentImpl throws when the store has no country with the region id.
     */
    fun country(): Country

    val userFromEu: Provider<Boolean>
}
