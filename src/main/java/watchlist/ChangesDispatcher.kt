package watchlist

import io.reactivex.rxjava3.functions.Function

import androidx.work.ListenableWorker.Result

import app.notification.NotificationHelper
import app.notification.WatchlistPriceDropNotification
import app.notification.WatchlistSaleNotification
import sk.galvomex.xboxsales.watchlist.WatchlistUpdateWorker

class ChangesDispatcher(val worker: WatchlistUpdateWorker) :
    Function<List<Any>, Result> {

    override fun apply(changes: List<Any>): Result {
        val watchlistSalesNotification = changes
            .filterIsInstance<PriceDropItem>()

        if (watchlistSalesNotification.isNotEmpty()) {
            NotificationHelper
                .showNotification(
                    WatchlistSaleNotification(
                        watchlistSalesNotification
                    )
                )
        }

        val watchlistPriceNotification = changes
            .filterIsInstance<BuyNowPriceDropItem>()

        if (watchlistPriceNotification.isNotEmpty()) {
            NotificationHelper
                .showNotification(
                    WatchlistPriceDropNotification(
                        watchlistPriceNotification
                    )
                )
        }

        return Result.success()
    }
}
