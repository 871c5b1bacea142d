package app.ratings

import app.net.StringMapTypeToken
import app.ratings.ContentRatingsModule
import com.google.gson.Gson
import javax.inject.Provider

/**
 * Gives the map from a region id ("en-us") to the rating system its store shows ("ESRB"); the
 * component builds it with kind 4. A region left out of the map has no preferred system, so a
 * product shows its first rating there.
 */
class RegionMapFactory(
    private val kind: Int,
    private val module: ContentRatingsModule,
    private val gsonProvider: Provider<Gson>
) : Provider<Map<String, String>> {

    /**
     * Parses the JSON on every call, so each get returns a new map; a repeated key makes Gson
     * throw here.
     */
    override fun get(): Map<String, String> =
        gsonProvider.get().fromJson(REGION_RATING_SYSTEMS, StringMapTypeToken().type)

    companion object {
        // Keys are lower-case language-region ids; a lookup in another case finds nothing, and the
        // product's first rating is shown.
        private const val REGION_RATING_SYSTEMS = """{
            "es-ar": "ESRB", "en-au": "COB-AU", "de-at": "PEGI", "fr-be": "PEGI", "nl-be": "PEGI",
            "pt-br": "DJCTQ", "fr-ca": "ESRB", "en-ca": "ESRB", "es-cl": "ESRB", "es-co": "ESRB",
            "cs-cz": "PEGI", "da-dk": "PEGI", "fi-fi": "PEGI", "fr-fr": "PEGI", "de-de": "USK",
            "en-gb": "PEGI", "el-gr": "PEGI", "hu-hu": "PEGI", "en-in": "PEGI", "en-ie": "PEGI",
            "he-il": "PEGI", "it-it": "PEGI", "ja-jp": "CERO", "es-mx": "ESRB", "nl-nl": "PEGI",
            "en-nz": "OFLC-NZ", "nb-no": "PEGI", "pl-pl": "PEGI", "pt-pt": "PEGI", "ru-ru": "PCBP",
            "ar-sa": "PEGI", "sk-sk": "PEGI", "en-za": "PEGI", "ko-kr": "GRB", "es-es": "PEGI",
            "sv-se": "PEGI", "de-ch": "PEGI", "fr-ch": "PEGI", "zh-tw": "CSRR", "tr-tr": "PEGI",
            "ar-ae": "PEGI", "en-ae": "PEGI", "en-us": "ESRB"
        }"""
    }
}
