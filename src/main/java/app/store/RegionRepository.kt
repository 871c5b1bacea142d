/*
 * Serves a fixed catalogue of regions, each a Country keyed by a lowercase language-country code.
 * The companion builds the list once, then derives an insertion-ordered map and an id list from
 * it, so all three views share the same Country objects and order. Lookups go through the map,
 * while getRegions and getAllRegions both return the whole list.
 */
package app.store

import java.util.Locale
import store.common.model.Country
import store.common.provider.RegionProvider

class RegionRepository : RegionProvider {

    /**
     * The key is lowercased with the root locale before lookup, so "EN-US" finds
     * "en-us"; an unlisted code returns null.
     */
    override fun findRegionByCountryId(countryId: String) = regionsByCode[countryId.lowercase(Locale.ROOT)]

    /**
     * Returns the same list as getRegions.
     */
    override fun getAllRegions() = regions

    override fun getRegions() = regions

    companion object {
        /**
         * Must stay above regionsByCode and regionIds, because companion properties initialise in
         * textual order and both read this list while being built.
         */
        val regions = listOf(
            Country("es-ar",true,"Argentina", 56),
            Country("en-au",true,"Australia", 56),
            Country("de-at",true,"Austria", 56),
            Country("fr-be",false,"Belgium (French)", 56),
            Country("nl-be",false,"Belgium (Dutch)", 56),
            Country("pt-br",true,"Brazil", 56),
            Country("fr-ca",false,"Canada (French)", 56),
            Country("en-ca",true,"Canada (English)", 56),
            Country("es-cl",true,"Chile", 56),
            Country("zh-cn",true,"China", 56),
            Country("es-co",true,"Colombia", 56),
            Country("cs-cz",false,"Czech Republic", 56),
            Country("da-dk",true,"Denmark", 56),
            Country("fi-fi",false,"Finland", 56),
            Country("fr-fr",false,"France", 56),
            Country("de-de",false,"Germany", 56),
            Country("en-gb",true,"Great Britain", 56),
            Country("el-gr",false,"Greece", 56),
            Country("en-hk",true,"Hong Kong (English)", 56),
            Country("zh-hk",true,"Hong Kong (Chinese)", 56),
            Country("hu-hu",false,"Hungary", 56),
            Country("en-in",true,"India", 56),
            Country("en-ie",true,"Ireland", 56),
            Country("he-il",true,"Israel", 56),
            Country("it-it",false,"Italy", 56),
            Country("ja-jp",true,"Japan", 56),
            Country("es-mx",true,"Mexico", 56),
            Country("nl-nl",true,"Netherlands", 56),
            Country("en-nz",true,"New Zealand", 56),
            Country("nb-no",true,"Norway", 56),
            Country("pl-pl",false,"Poland", 56),
            Country("pt-pt",false,"Portugal", 56),
            Country("ru-ru",true,"Russia", 56),
            Country("ar-sa",true,"Saudi Arabia", 56),
            Country("en-sg",true,"Singapore", 56),
            Country("sk-sk",false,"Slovakia", 56),
            Country("en-za",true,"South Africa", 56),
            Country("ko-kr",true,"South Korea", 56),
            Country("es-es",false,"Spain", 56),
            Country("sv-se",false,"Sweden", 56),
            Country("de-ch",true,"Switzerland (German)", 56),
            Country("fr-ch",true,"Switzerland (French)", 56),
            Country("zh-tw",true,"Taiwan", 56),
            Country("tr-tr",false,"Turkey", 56),
            Country("ar-ae",true,"United Arab Emirates (Arabic)", 56),
            Country("en-ae",true,"United Arab Emirates (English)", 56),
            Country("en-us",true,"United States", 56)
        )

        /**
         * Every code here is already lowercase, which is what lets the lowercased lookup key
         * match; an added code with capitals would never be found. A repeated code would leave the
         * map holding the later entry while the list keeps both.
         */
        val regionsByCode = LinkedHashMap<String, Country>().apply {
            regions.forEach { put(it.id, it) }
        }

        /**
         * Codes in the same order as the list, for example the first is es-ar.
         */
        val regionIds = regions.map { it.id }
    }
}
