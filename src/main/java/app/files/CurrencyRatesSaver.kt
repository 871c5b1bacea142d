/*
 * Handles the API's answer for one currency. A received table is written as JSON to the cache
 * file, put into the memory cache and emitted, while an error is passed on to the emitter.
 */
package app.files

import io.reactivex.rxjava3.functions.BiConsumer

import app.currency.RateTable
import io.reactivex.rxjava3.subjects.SingleSubject
import app.logging.Logger
import app.inject.AppComponentHolder
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlin.text.Charsets

/**
 * [BiConsumer] that stores requested [RateTable] in the cache
 * file and the memory cache and passes them, or the error, to the emitter.
 */
class CurrencyRatesSaver<T1 : Any?, T2 : Any?>(
        val cache: CurrencyRatesCache,
        val currency: String,
        val emitter: SingleSubject<RateTable>,
) : BiConsumer<RateTable?, Throwable?> {

    override fun accept(rateTable: RateTable?, error: Throwable?) {
                rateTable?.let { table: RateTable ->
                    val file = cache.resolveFile(currency)
                    try {
                        val writer = OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8)
                        val gson = AppComponentHolder.appComponent.gson()
                        writer.use { gson.toJson(table, RateTable::class.java, it) }
                    } catch (exception: Exception) {
                        // A failed write is only logged, and the table is still cached in memory
                        // and emitted.
                        Logger.error(exception)
                    }
                    cache.memoryCache[currency] = table
                    emitter.onSuccess(table)
                }
                // An error is forwarded through onError, and the subject keeps only its first
                // terminal event.
                error?.let { emitter.onError(it) }
    }
}
