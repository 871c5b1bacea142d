package app.files

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.functions.Consumer

import app.currency.CurrencyExchangeRates
import app.logging.Logger2 as AppLog
import app.inject.AppComponentHolder as Injector
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * [ae.c_2] run on subscription. Emits [CurrencyExchangeRates] from the memory
 * cache or the cache file while they are within their lifetime; otherwise
 * requests them and attaches [CurrencyRatesSaver] to the result.
 */
class CurrencyRatesLoader<T : Any?>(
        val cache: CurrencyRatesCache,
        val currency: String,
        val emitter: ne.b_2<CurrencyExchangeRates>,
) : Consumer<yd.b_2> {

    override fun accept(d: yd.b_2) {
        // A table in memory that is past its lifetime is not read from the file again; it is
        // fetched.
        var table: CurrencyExchangeRates? = cache.memoryCache[currency]
        if (table != null) {
            // Despite its name, isExpired returns true while the table is still valid, so only a
            // fresh table is emitted.
            if (cache.isExpired(table)) {
                emitter.b(table)
                return
            }
        } else {
            // The file is read only when memory has no entry, and the loaded table is not put into
            // memory here.
            val file = cache.resolveFile(currency)
            table = if (file.exists()) {
                try {
                    val reader = InputStreamReader(FileInputStream(file), Charsets.UTF_8)
                    val gson = Injector.appComponent.getGson()
                    val loaded = gson.fromJson(reader, CurrencyExchangeRates::class.java)
                    // If fromJson throws, the reader is not closed.
                    reader.close()
                    loaded
                } catch (e: IOException) {
                    AppLog.error(e)
                    null
                }
            } else {
                null
            }
            if (table != null && cache.isExpired(table)) {
                emitter.b(table)
                return
            }
        }
        // The request is subscribed and observed on the same scheduler.
        val scheduler = Schedulers.io()
        Injector.appComponent.getRatesApi().fetchRates(currency).g(scheduler).e(scheduler).a(
                de.b_2<CurrencyExchangeRates>(
                    CurrencyRatesSaver<Any?, Any?>(cache, currency, emitter)
        ))
    }
}
