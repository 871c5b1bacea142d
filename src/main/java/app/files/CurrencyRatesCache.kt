package app.files

import app.currency.RateTable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import app.inject.AppComponentHolder
import java.io.File

/**
 * A cache that keeps [RateTable] both in memory and in files.
 */
class CurrencyRatesCache : FileResolver {

    /**
     * [LinkedHashMap] value that containing all loaded
     * [RateTable] by currency. Used as memory cache.
     */
    val memoryCache: LinkedHashMap<String, RateTable> = LinkedHashMap()

    /**
     * An [Int] value by which [RateTable.updateTime] is shifted
     * to get the end of the rates' lifetime.
     */
    val lifetimeDays: Int = LIFETIME_DAYS

    /**
     * Check whether the [table] is still within its lifetime.
     *
     * @param table [RateTable] value.
     *
     * @return true if the current time is before [RateTable.updateTime]
     * shifted by [lifetimeDays].
     */
    fun isFresh(table: RateTable): Boolean {
        return org.joda.time.DateTime().millis < table.getUpdateTime().plusDays(lifetimeDays).millis
    }

    /**
     * Return a [Single] that, on subscription, runs a [CurrencyRatesLoader]
     * for the rates of [currency].
     *
     * @param currency [String] value that containing a currency character code.
     */
    override fun getExchangeRates(currency: String): Single<RateTable> {
        // Each call creates a new emitter and loader, so every subscription runs the lookup again.
        val emitter = SingleSubject.create<RateTable>()
        val loader = CurrencyRatesLoader<Any?>(this, currency, emitter)
        return emitter.doOnSubscribe(loader)
    }

    /**
     * Return the cache file of [currency] in the app's files directory.
     */
    override fun resolveFile(currency: String): File {
        val filesDir = AppComponentHolder.appComponent.context().filesDir
        // Example: currency "USD" maps to USD.json in the files directory.
        return File(filesDir, currency + ".json")
    }

    companion object {

        private const val LIFETIME_DAYS: Int = 2

    }
}
