package settings

import android.content.SharedPreferences
import store.common.model.Country
import store.common.provider.RegionProvider

/**
 * Which countries the price comparison asks, by region id ("en-us"); until the user chooses, every
 * country is active.
 */
class ActiveCountryStore(private val prefs: SharedPreferences, private val regions: RegionProvider) {
    /**
     * A stored empty string yields no codes rather than every country; only a missing key means
     * all. "en-us,,de-de" gives [en-us, de-de].
     */
    fun selectedCodes(): List<String> =
        prefs.getString(KEY, null)?.split(',')?.filter { it.isNotEmpty() } ?: regions.getRegions().map { it.id }

    /** Stores the choice; false when it is the one already stored, so nothing needs reloading. */
    fun save(codes: List<String>): Boolean {
        // Order-sensitive: the same codes in a different order count as a change.
        if (codes == selectedCodes()) return false
        prefs.edit().putString(KEY, codes.joinToString(",")).apply()
        return true
    }

    /** The active countries, in the regions' order. */
    fun getActiveCountries(): List<Country> {
        val codes = selectedCodes()
        return regions.getRegions().filter { country -> codes.any { it.equals(country.id, ignoreCase = true) } }
    }

    private companion object {
        const val KEY = "activeCountries"
    }
}
