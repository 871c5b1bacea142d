package watchlist

import io.reactivex.rxjava3.functions.Function

import androidx.work.ListenableWorker.Result as a_2

import app.notification.NotificationHelper
import app.notification.WatchlistPriceDropNotification
import app.notification.WatchlistSaleNotification
import sk.galvomex.xboxsales.watchlist.WatchlistUpdateWorker
import watchlist.WatchlistEntryB as SaleChange
import watchlist.WatchlistEntryD as PriceDropChange

class ChangesDispatcher(val worker: WatchlistUpdateWorker) :
    Function<List<Any>, a_2> {

    override fun apply(changes: List<Any>): a_2 {
        val watchlistSalesNotification = changes
            .filterIsInstance<SaleChange>()

        if (watchlistSalesNotification.isNotEmpty()) {
            NotificationHelper
                .showNotification(
                    WatchlistSaleNotification(
                        watchlistSalesNotification
                    )
                )
        }

        val watchlistPriceNotification = changes
            .filterIsInstance<PriceDropChange>()

        if (watchlistPriceNotification.isNotEmpty()) {
            NotificationHelper
                .showNotification(
                    WatchlistPriceDropNotification(
                        watchlistPriceNotification
                    )
                )
        }

        return a_2.success()
    }
}
