/*
 * Holds the price comparison list, the currency rate table and the loading flags, all updated from
 * background callbacks by the price and rate consumers. The consumers change items under a lock on
 * the list and post copies of it through listState. pendingCount counts price lookups still
 * outstanding, and loadingState is posted when that count reaches zero. Rates may arrive before or
 * after prices, so conversion and the warning line first check whether rates has been set.
 */
package app.pricing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.actions.BidiWrap
import app.currency.RateTable
import app.store.StoreItem
import com.xbox_deals.sales.R
import flags.Flag
import app.inject.AppComponentHolder
import app.priceComparison.model.TextItem
import java.util.Locale
import org.joda.time.format.DateTimeFormat
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PriceComparisonViewModel: ViewModel() {
    lateinit var rates: RateTable
    val disposables = CompositeDisposable()
    /**
     * -1 means no count has been set yet; PriceEntryConsumer decrements it and signals that
     * loading is done only when it reaches exactly zero.
     */
    var pendingCount = -1
    val items = ArrayList<Any>()
    val listState = MutableLiveData<List<Any>>()
    val loadingState = MutableLiveData<Boolean>()
    val defaultItemState = Flag(false)

    val localeItemStates = mapOf(
        "es-ar" to Flag(true),
        "en-in" to Flag(true),
        "es-co" to Flag(true),
        "es-cl" to Flag(true),
        "en-us" to Flag(true),
        "en-ca" to Flag(true),
        "fr-ca" to Flag(true)
    )

    val hasRates: Boolean
        get() = this::rates.isInitialized

    fun addPriceWarning() {
        val last = items.lastOrNull()
        // The warning is skipped when the list is empty, when it ends with a CharSequence, or when
        // no rate table has been set yet.
        if (last != null && last !is CharSequence && this::rates.isInitialized) {
            val updateDate = DateTimeFormat.shortDateTime()
                .withLocale(AppComponentHolder.countrySubComponent.locale())
                .print(rates.getUpdateTime())
            synchronized(items) {
                items.add(
                    TextItem(
                        AppComponentHolder.appComponent.context().getString(
                            R.string.price_comparison_warning,
                            BidiWrap.unicodeWrap(updateDate)
                        )
                    )
                )
            }
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun convertPrice(storeItem: StoreItem): Pair<Float, String> {
        return if (this::rates.isInitialized) {
            // Looks up the rate by the upper-cased currency code. A missing rate or an unset table
            // gives (-1f, ""), the marker that ItemPriceGetter checks for. For example, a price of
            // 100 with a rate of 4 gives 25 in the table's base currency.
            rates.getRate(storeItem.priceDetails.currencyCode.uppercase(Locale.getDefault()))?.let {
                val price = storeItem.priceDetails.price / it.getRate()
                price to it.getBaseCurrency()
            } ?: (-1f to "")
        } else {
            -1f to ""
        }
    }

}
