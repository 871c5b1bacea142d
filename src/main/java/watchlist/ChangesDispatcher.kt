package watchlist

import io.reactivex.rxjava3.functions.Function

import app.notification.NotificationHelper
import app.notification.WatchlistPriceDropNotification
import app.notification.WatchlistSaleNotification
import sk.galvomex.xboxsales.watchlist.WatchlistUpdateWorker

class ChangesDispatcher(val worker: WatchlistUpdateWorker) :
    Function<List<Any>, androidx.work.c_2.a_2> {

    override fun apply(changes: List<Any>): androidx.work.c_2.a_2 {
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

        return androidx.work.c_2.a_2.c_3()
    }
}
