package app.inject

import app.region.RegionInfo
import java.util.Locale
import javax.inject.Provider
import store.common.model.Country

/**
 * The region's component: its id and EU flag, the store country with that id, and the locale
 * ("en-us" gives en_US).
 */
class CountryComponentImpl(private val parent: AppComponent, private val regionInfo: RegionInfo) : CountryComponent {
    override fun region(): String = regionInfo.region

    /**
     * forLanguageTag needs a hyphenated tag. A tag it cannot parse gives an empty locale.
     */
    override fun locale(): Locale = Locale.forLanguageTag(regionInfo.region)

    override fun country(): Country = parent.countryStore().findRegionByCountryId(regionInfo.region)!!

    /**
     * regionInfo is read again on every get.
     */
    override val userFromEu: Provider<Boolean> = Provider { regionInfo.isUserFromEu }
}
