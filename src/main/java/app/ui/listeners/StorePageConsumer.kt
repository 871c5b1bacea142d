package app.ui.listeners

import app.store.StoreItem
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import androidx.browser.customtabs.CustomTabsClient
import io.reactivex.rxjava3.functions.Consumer
import sk.galvomex.xboxsales.ui.details.DetailsActivity

/**
 * Receives the loaded StoreItem for the details screen, binds it, prewarms Chrome and then loads
 * price history.
 */
class StorePageConsumer(val activity: DetailsActivity, val url: String) : Consumer<Any?> {

    override fun accept(res: Any?) {
        val done = res as StoreItem
        activity.item = done
        activity.bindItem(done,
            if (activity.isInStore) (AppComponentHolder.appComponent as AppComponentImpl).detailsAdManager().nextAd() else null
        )
        val connect = CustomTabsConnection(done.url)
        try {
            // Failure to bind Chrome is ignored; chromeConnection stays unset and opening falls
            // back in UrlClickListener.
            CustomTabsClient.bindCustomTabsService(activity, "com.android.chrome", connect)
            activity.chromeConnection = connect
        } catch (e: Exception) {

        }// bind to Chrome

        activity.loadHistory(url)
    }
}
