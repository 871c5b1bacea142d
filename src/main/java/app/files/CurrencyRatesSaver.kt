package app.files

import io.reactivex.rxjava3.functions.BiConsumer

import app.currency.CurrencyExchangeRates
import io.reactivex.rxjava3.subjects.SingleSubject
import app.logging.AppLog
import app.net.Injector
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlin.text.Charsets

/**
 * [BiConsumer] that stores requested [CurrencyExchangeRates] in the cache
 * file and the memory cache and passes them, or the error, to the emitter.
 */
class CurrencyRatesSaver<T1 : Any?, T2 : Any?>(
        val cache: CurrencyRatesCache,
        val currency: String,
        val emitter: SingleSubject<CurrencyExchangeRates>,
) : BiConsumer<CurrencyExchangeRates?, Throwable?> {

    override fun accept(t: CurrencyExchangeRates?, e: Throwable?) {
                // A file write failure is only logged; the table is still kept in memory and
                // emitted.
                t?.let { table: CurrencyExchangeRates ->
                    val file = cache.resolveFile(currency)
                    try {
                        // The file is overwritten, not appended.
                        val writer = OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8)
                        val gson = Injector.appComponent.gson()
                        writer.use { gson.toJson(table, CurrencyExchangeRates::class.java, it) }
                    } catch (e1: Exception) {
                        AppLog.error(e1)
                    }
                    cache.memoryCache[currency] = table
                    emitter.onSuccess(table)
                }
                // If both a table and an error arrive, the table is emitted first and then the
                // error.
                e?.let { emitter.onError(it) }
    }
}
