/*
 * Opens the premium screen from SearchActivity as a FreeUserTypes user and drives
 * BecomePremiumActivity, built from the captured request. One test lets billing offer nothing. The
 * other passes a Purchase straight to profileRepo().onPurchasesUpdated, as billing would. It then
 * checks the user type, the stored order id and the screen's result, and passes that result back
 * to SearchActivity. Each test sets the process-wide AppComponentHolder.userSubComponent first.
 */
package sk.galvomex.xboxsales.ui.premium

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.widget.TextView
import app.inject.AppComponentHolder
import app.inject.UserComponentImpl
import app.usertype.AnonymousUser
import app.usertype.FreeUserTypes
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.xbox_deals.sales.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.galvomex.xboxsales.ui.search.SearchActivity
import testing.Screens

/** The premium screen: without a purchase the user stays free with ads; a purchase makes premium, closes it and thanks. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private fun premiumScreenFrom(activity: SearchActivity): Pair<Intent, BecomePremiumActivity> {
        activity.openPremiumScreen()
        // This pops the last intent started for a result; it is returned so that receiveResult can
        // answer that same request later.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1286, request.requestCode)
        return request.intent to Robolectric.buildActivity(BecomePremiumActivity::class.java, request.intent).setup().get()
    }

    @Test
    fun withoutAPurchaseTheUserStaysFreeAndSeesAds() {
        AppComponentHolder.userSubComponent = UserComponentImpl(FreeUserTypes)
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val (_, premium) = premiumScreenFrom(search)
        // Idling lets billing's answers reach the screen before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        // billing answers that nothing can be bought: no price, and buying is not offered
        assertEquals("", premium.findViewById<TextView>(R.id.tvPrice).text.toString())
        // With no click listener, the buy view does nothing when tapped.
        assertFalse(premium.findViewById<TextView>(R.id.tvBuy).hasOnClickListeners())
        assertEquals(FreeUserTypes, AppComponentHolder.userSubComponent.userType)
        assertEquals(null, AppComponentHolder.appComponent.userSettingsStore().getOrderId())
    }

    @Test
    fun aPurchaseMakesThePremiumUserAndThanksForIt() {
        AppComponentHolder.userSubComponent = UserComponentImpl(FreeUserTypes)
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val (request, premium) = premiumScreenFrom(search)
        // This takes the first entry of the comma-separated list and trims it; for example, "a, b"
        // gives "a".
        val sku = AppComponentHolder.appComponent.remoteConfig().subscriptionKnownSkus.split(",").first().trim()
        // The purchase JSON carries that sku as productId and the order id that the settings store
        // must end up holding.
        val bought = Purchase("""{"orderId":"GPA.0000-0000","productId":"$sku","purchaseState":1,"purchaseToken":"token","acknowledged":true}""", "signature")

        // This calls the purchases listener directly with an OK result, as if the purchase flow
        // had completed.
        AppComponentHolder.appComponent.profileRepo().onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(bought)
        )
        Screens.idleUntil { premium.isFinishing }

        assertTrue(premium.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(premium).resultCode)
        // After the purchase, the user component holds AnonymousUser, the type the test expects
        // for premium.
        assertEquals(AnonymousUser, AppComponentHolder.userSubComponent.userType)
        assertEquals("GPA.0000-0000", AppComponentHolder.appComponent.userSettingsStore().getOrderId())

        // This delivers the premium screen's OK result to SearchActivity, under the request
        // captured by premiumScreenFrom.
        shadowOf(search).receiveResult(request, Activity.RESULT_OK, null)
        // the thanks follow once the premium screen's fade is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The thanks dialog is found by its "thanks" tag.
        assertTrue(search.supportFragmentManager.findFragmentByTag("thanks") != null)
    }
}
