/*
 * Loads a JSON asset bundled with the app and parses it with the injected Gson, choosing the asset
 * by kind. The currency branch never throws: a read or parse failure is logged and an empty
 * CurrencyMap returned. The content-ratings branch lets failures propagate, and checkNotNull
 * raises IllegalStateException if the file parses to null.
 */
package app.net

import android.content.Context
import app.currency.CurrencyMap
import javax.inject.Provider
import app.logging.Logger
import app.ratings.ContentRatingSystem
import app.ratings.ContentRatingsModule
import com.google.gson.Gson
import java.io.InputStreamReader

// kind 0 loads the bundled currencies, any other value the content ratings
class ResourceLoader(
    private val source: Any,
    private val contextProvider: Provider<*>,
    private val gsonProvider: Provider<*>,
    private val kind: Int
) : Provider<Any> {
    override fun get(): Any {
        if (kind == 0) {
            // source must be a CurrencyModule here; any other type fails with ClassCastException
            // before the asset is opened.
            val component = source as CurrencyModule
            val context = contextProvider.get() as Context
            val gson = gsonProvider.get() as Gson

            try {
                // fromJson yields null for an empty file, hence the fallback to an empty
                // CurrencyMap.
                return gson.fromJson(context.assets.open("currencies.json").bufferedReader().use {
                    it.readText()
                }, CurrencyMap::class.java) ?: CurrencyMap()
            } catch (e: Exception) {
                Logger.Forest.error(e)
            }

            return CurrencyMap()
        } else {
            // Here source must be a ContentRatingsModule, or the cast throws before any file
            // access.
            val component = source as ContentRatingsModule
            val context = contextProvider.get() as Context
            val gson = gsonProvider.get() as Gson

            val reader = InputStreamReader(context.assets.open("content-ratings.json"), Charsets.UTF_8)
            val map = gson.fromJson<Map<String, ContentRatingSystem>>(reader, ContentRatingsTypeToken().type)
            reader.close()
            checkNotNull(map)
            return map
        }
    }
}
