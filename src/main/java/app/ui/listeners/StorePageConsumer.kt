/*
 * Handles a loaded store item. It stores the item in the details activity and binds it, passing
 * the next ad only when isInStore is true. It then binds a custom tabs connection that pre-loads
 * the item's url, and loads price history for the consumer's url.
 */
package app.ui.listeners

import app.store.StoreItem
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import androidx.browser.customtabs.CustomTabsClient
import io.reactivex.rxjava3.functions.Consumer
import sk.galvomex.xboxsales.ui.details.DetailsActivity

class StorePageConsumer(val activity: DetailsActivity, val url: String) : Consumer<Any?> {

    override fun accept(result: Any?) {
        val item = result as StoreItem
        activity.item = item
        activity.bindItem(item,
            if (activity.isInStore) (AppComponentHolder.appComponent as AppComponentImpl).detailsAdManager().nextAd() else null
        )
        val connection = CustomTabsConnection(item.url)
        // chromeConnection is set whenever the bind call does not throw, whatever it returns. An
        // exception is swallowed, and history still loads.
        try {
            CustomTabsClient.bindCustomTabsService(activity, "com.android.chrome", connection)
            activity.chromeConnection = connection
        } catch (e: Exception) {

        }// bind to Chrome

        activity.loadHistory(url)
    }
}
