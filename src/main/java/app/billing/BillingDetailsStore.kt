/*
 * Supplies billing details from the profile repository, or rebuilds them from preference values
 * saved under fixed keys.
 */
package app.billing

import android.content.SharedPreferences
import app.inject.AppComponentHolder

internal object BillingDetailsStore {

    // Falls back to the values last saved in the preferences when no billing details are loaded
    fun load(): BillingDetails =
        AppComponentHolder.appComponent.profileRepo().billingDetails().value ?: run {
            val settings: SharedPreferences =
                AppComponentHolder.appComponent.settingsPreferences().settingsPrefs
            // Absent keys give empty strings and zero micros, so discountPercent is 0 and
            // hasIntroductoryDiscount is false.
            BillingDetails(
                priceString = settings.getString("skuPriceFormatted", "")!!,
                introductoryPriceString = settings.getString("skuIntroductoryPriceFormatted", "")!!,
                priceMicros = settings.getLong("skuPriceMicros", 0),
                introductoryPriceMicros = settings.getLong("skuIntroductoryPriceMicros", 0),
                sku = settings.getString("skuPremiumId", "")!!
            )
        }
}
