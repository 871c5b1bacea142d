package app.actions

import android.annotation.SuppressLint
import com.xbox_deals.sales.R
import java.util.Locale

object RegionFlags {
    /**
     * Keys are lowercase language-region codes; several languages of one country share a flag
     * drawable.
     */
    val regionFlags = mapOf(
        "es-ar" to R.drawable.ar,
        "en-au" to R.drawable.au,
        "de-at" to R.drawable.at,
        "fr-be" to R.drawable.be,
        "nl-be" to R.drawable.be, // same flag for French and Dutch in Belgium
        "pt-br" to R.drawable.br,
        "fr-ca" to R.drawable.ca,
        "en-ca" to R.drawable.ca, // same flag for English and French in Canada
        "es-cl" to R.drawable.cl,
        "zh-cn" to R.drawable.cn,
        "es-co" to R.drawable.co,
        "cs-cz" to R.drawable.cz,
        "da-dk" to R.drawable.dk,
        "fi-fi" to R.drawable.fi,
        "fr-fr" to R.drawable.fr,
        "de-de" to R.drawable.de,
        "en-gb" to R.drawable.gb,
        "el-gr" to R.drawable.gr,
        "en-hk" to R.drawable.hk, // same flag for English and Chinese in Hong Kong
        "zh-hk" to R.drawable.hk,
        "hu-hu" to R.drawable.hu,
        "en-in" to R.drawable.flag_in,
        "en-ie" to R.drawable.ie,
        "he-il" to R.drawable.il,
        "it-it" to R.drawable.it,
        "ja-jp" to R.drawable.jp,
        "es-mx" to R.drawable.mx,
        "nl-nl" to R.drawable.nl,
        "en-nz" to R.drawable.nz,
        "nb-no" to R.drawable.no,
        "pl-pl" to R.drawable.pl,
        "pt-pt" to R.drawable.pt,
        "ru-ru" to R.drawable.ru,
        "ar-sa" to R.drawable.sa,
        "en-sg" to R.drawable.sg,
        "sk-sk" to R.drawable.sk,
        "en-za" to R.drawable.za,
        "ko-kr" to R.drawable.kr,
        "es-es" to R.drawable.es,
        "sv-se" to R.drawable.se,
        "de-ch" to R.drawable.ch, // same flag for German and French in Switzerland
        "fr-ch" to R.drawable.ch,
        "zh-tw" to R.drawable.tw,
        "tr-tr" to R.drawable.tr,
        "ar-ae" to R.drawable.ae,
        "en-ae" to R.drawable.ae, // same flag for Arabic and English in the UAE
        "en-us" to R.drawable.us
    )

    /** The flag of a region id, such as "en-us"; -1 when there is none. */
    fun flagResource(regionId: String): Int = RegionFlagLookup.flagResource(regionId)

    object RegionFlagLookup {
        @SuppressLint("DefaultLocale")
        fun flagResource(regionId: String): Int {
            // -1 means no flag for this region; callers must check it before using it as a
            // drawable id.
            return regionFlags[regionId.lowercase(Locale.ROOT)] ?: -1
        }
    }
}
