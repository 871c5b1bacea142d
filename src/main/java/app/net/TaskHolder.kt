package app.net

import android.content.Context
import app.ads.AdsModule
import app.inject.AppComponentImpl
import javax.inject.Provider
import app.reward.RewardedAdLoader
import app.consent.ConsentPreferences
import app.consent.ConsentState

/**
 * One class serves several unrelated roles; kind picks the behaviour, and first and second must
 * hold the types each role casts them to, or a ClassCastException follows.
 */
class TaskHolder(val kind: Int, val first: Any?, val second: Any?) : Provider<Any> {

    override fun get(): Any = when (kind) {
        4 -> {
            // the module instance is only checked for null
            first as AdsModule
            // The Context is fetched from the provider on every get(), so each call builds a new
            // loader.
            RewardedAdLoader(
                (second as Provider<*>).get() as Context,
                AppComponentImpl.AD_UNIT,
                "comparison",
            )
        }
        else -> {
            // the module instance is only checked for null
            first as AppUtils
            // Any kind other than 4 lands here, including ones meant for other roles.
            ConsentState((second as Provider<*>).get() as ConsentPreferences)
        }
    }
}
