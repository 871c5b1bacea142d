package listing

import app.store.SubscriptionRepository
import store.common.model.Store

/** The store whose prices a list of catalogue products shows. */
object ListSource {
    /** Search shows the regular price, or the gold one where only that is discounted. */
    val SEARCH: Store
        get() = SubscriptionRepository.defaultSubscription
}
