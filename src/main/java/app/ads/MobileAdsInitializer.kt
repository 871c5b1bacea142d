package app.ads

import android.content.Context
import android.os.RemoteException
import com.google.android.gms.internal.ads.a50
import com.google.android.gms.internal.ads.hn
import com.google.android.gms.internal.ads.ov
import com.google.android.gms.internal.ads.r40
import com.google.android.gms.internal.ads.yl
import app.inject.AppComponentHolder
import di.AppComponentImpl
import n7.n_2
import u7.p2_2
import u7.q2_2
import u7.r
import u7.r2_2
import u7.s2_2

object MobileAdsInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        val mobileAdsSettings = s2_2.b()

        // only the first caller starts the initialization
        val alreadyStarted = synchronized(mobileAdsSettings.a) {
            // The c flag claims the start, so a second call before or after completion skips the
            // whole setup block.
            if (mobileAdsSettings.c || mobileAdsSettings.d) {
                true
            } else {
                mobileAdsSettings.c = true
                false
            }
        }
        if (!alreadyStarted) {
            if (context == null) {
                throw IllegalArgumentException("Context cannot be null.")
            }
            // Setup holds e, the same lock later taken to store the request configuration, so that
            // write waits until setup returns.
            synchronized(mobileAdsSettings.e) {
                try {
                    mobileAdsSettings.a(context)
                    mobileAdsSettings.f.P0(r2_2(mobileAdsSettings))
                    mobileAdsSettings.f.m2(ov())
                } catch (e: RemoteException) {
                    a50.h("MobileAdsSettingManager initialization failed", e)
                }
                yl.a(context)
                // pick the thread the initialization runs on
                if (hn.a.e() as Boolean && r.d.c.a(yl.w9) as Boolean) {
                    a50.b("Initializing on bg thread")
                    r40.a.execute(p2_2(mobileAdsSettings, context))
                } else if (hn.b.e() as Boolean && r.d.c.a(yl.w9) as Boolean) {
                    r40.b.execute(q2_2(mobileAdsSettings, context))
                } else {
                    a50.b("Initializing on calling thread")
                    mobileAdsSettings.d(context)
                }
            }
        }

        val testDevices = listOf("CA588A73573AF2F7A112AAD3A370C5E5", "8C9C03E68212B9983ADEEB870F73DCA0", "BE121CE60D67E85D3425EE8F14ECE819")

        // Given this list, the configuration carries exactly these three ids.
        val testDeviceIds = ArrayList<String>()
        testDeviceIds.clear()
        testDeviceIds.addAll(testDevices)
        val requestConfiguration = n_2(testDeviceIds, n_2.a_2.DEFAULT)

        // The configuration is stored on every call, even when initialization was already started.
        val settings = s2_2.b()
        synchronized(settings.e) {
            settings.g = requestConfiguration
        }

        (AppComponentHolder.appComponent as AppComponentImpl).configProvider.get().start()

        (AppComponentHolder.appComponent as AppComponentImpl).sdkProvider.get().start()
    }
}
