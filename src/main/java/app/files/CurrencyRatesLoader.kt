/*
 * Serves a currency's rate table on subscription by checking the memory cache first, then the JSON
 * cache file, and only then requesting it from the API. A cached table is emitted only while it is
 * fresh. Otherwise the subscriber is answered by the saver once the request finishes.
 */
package app.files

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.functions.Consumer

import app.currency.RateTable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.SingleSubject
import app.logging.Logger
import app.inject.AppComponentHolder
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * [Consumer] run on subscription. Emits [RateTable] from the memory
 * cache or the cache file while they are within their lifetime; otherwise
 * requests them and attaches [CurrencyRatesSaver] to the result.
 */
class CurrencyRatesLoader<T : Any?>(
        val cache: CurrencyRatesCache,
        val currency: String,
        val emitter: SingleSubject<RateTable>,
) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        var table: RateTable? = cache.memoryCache[currency]
        // A stale table found in memory skips the file entirely and goes straight to the request.
        if (table != null) {
            // Only a fresh table is emitted.
            if (cache.isFresh(table)) {
                emitter.onSuccess(table)
                return
            }
        } else {
            val file = cache.resolveFile(currency)
            table = if (file.exists()) {
                try {
                    val reader = InputStreamReader(FileInputStream(file), Charsets.UTF_8)
                    val gson = AppComponentHolder.appComponent.gson()
                    reader.use { gson.fromJson(it, RateTable::class.java) }
                } catch (e: Exception) {
                    // Any read or parse failure is logged and treated like a missing file, so the
                    // rates are requested again.
                    Logger.error(e)
                    null
                }
            } else {
                null
            }
            if (table != null && cache.isFresh(table)) {
                emitter.onSuccess(table)
                return
            }
        }
        val scheduler = Schedulers.io()
        // Both the request and its result handling run on the io scheduler, so the saver's file
        // write happens on an io thread.
        AppComponentHolder.appComponent.dealsApi().getCurrencyRates(currency).subscribeOn(scheduler).observeOn(scheduler).subscribe(
                    CurrencyRatesSaver<Any?, Any?>(cache, currency, emitter)
        )
    }
}
