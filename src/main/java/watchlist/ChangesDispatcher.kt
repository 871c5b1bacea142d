/*
 * Sorts a batch of watchlist changes by type and shows notifications for them. PriceDropItem
 * entries go into one WatchlistSaleNotification, and BuyNowPriceDropItem entries go into one
 * WatchlistPriceDropNotification. A group with no items produces no notification, and items of any
 * other type are ignored.
 */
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
        val priceDrops = changes
            .filterIsInstance<PriceDropItem>()

        if (priceDrops.isNotEmpty()) {
            NotificationHelper
                .showNotification(
                    WatchlistSaleNotification(
                        priceDrops
                    )
                )
        }

        val buyNowPriceDrops = changes
            .filterIsInstance<BuyNowPriceDropItem>()

        if (buyNowPriceDrops.isNotEmpty()) {
            NotificationHelper
                .showNotification(
                    WatchlistPriceDropNotification(
                        buyNowPriceDrops
                    )
                )
        }

        // The result is success whether or not any notification was shown, including for an empty
        // list.
        return Result.success()
    }
}
