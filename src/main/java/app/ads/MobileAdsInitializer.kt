/*
 * Starts the mobile ads SDK, sets a request configuration with a fixed list of test device IDs,
 * and then starts the list ad manager and the details ad manager taken from the app component.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import app.inject.AppComponentHolder

object MobileAdsInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        // only the first caller starts the initialization
        MobileAds.initialize(context)

        val testDevices = listOf("CA664B100CD22A35894DB577D6DF3778", "8CDEEDC3AF370820A9AA74062BE58FC0", "BEC5893F2F24AD355854665C629CAA07")

        val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(testDevices).build()

        // The configuration is set before either ad manager is started below.
        MobileAds.setRequestConfiguration(requestConfiguration)

        AppComponentHolder.appComponent.listAdManager().start()

        AppComponentHolder.appComponent.detailsAdManager().start()
    }
}
