/*
 * Groups a country, optional store item, rate, converted currency and tax flag.
 */
package flags

import app.store.StoreItem
import store.common.model.Country

class PriceInfo(
    val country: Country,
    val item: StoreItem?,
    var rate: Float,
    var convertedCurrency: String,
    val taxInfo: Flag
)
