/*
 * Region lookup: by country id, which may be null, or as lists.
 */
package store.common.provider

import store.common.model.Country

interface RegionProvider {
    fun findRegionByCountryId(countryId: String): Country?
    fun getAllRegions(): List<Country>
    fun getRegions(): List<Country>
}
