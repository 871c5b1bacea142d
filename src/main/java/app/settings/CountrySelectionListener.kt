package app.settings

import store.common.model.Country

/**
 * Told by CountryDialog when the user picked a country and the region changed.
 */
interface CountrySelectionListener {
    /**
     * Called from the OK handler, only after updateRegion returned true for the chosen country.
     */
    fun onCountrySelected(country: Country)
}
