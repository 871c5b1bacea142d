package app.ui.actions

import android.app.Activity
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ads.MobileAdsInitializer
import telemetry.AnalyticsLogger
import app.consent.ConsentGateway
import app.inject.AppComponentHolder
import app.di.AppComponentImpl
import app.logging.Logger2
import app.watchlist.fragments.BaseWatchlistFragment
import com.xbox_deals.sales.R
import events.LogEventDropped
import java.io.FileReader
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import synchronization.SynchronizationGuard

/**
 * What owner and payload mean depends on the callback invoked; each method casts both to its own
 * types.
 */
class ImportResultHandler(private val owner: Any?, private val payload: Any?) :
    SynchronizationGuard.CriticalSection,
    ConsentGateway.ConsentCallback,
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(activityResult: ActivityResult) {
        val thisRef = owner as BaseWatchlistFragment
        val savedImport = payload as Function0<*>
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.data?.let {
                val contentUri = it
                val context = thisRef.requireContext()
                // A missing descriptor or any read failure yields "", which then goes down the
                // import-error path.
                val chars = try {
                    context.contentResolver
                        .openFileDescriptor(contentUri, "r")
                        ?.use { pfd ->
                            val reader = FileReader(pfd.fileDescriptor)
                            // The entire file is read into memory as a single string.
                            val text = reader.readText()
                            reader.close()
                            pfd.close()
                            text
                        } ?: ""
                } catch (e: Exception) {
                    Logger2.Forest.debug("Failed to read: ${contentUri.path}", e)
                    ""
                }
                // An empty file and a failed read get the same toast and the same failure event.
                if (!TextUtils.isEmpty(chars)) {
                    if ((AppComponentHolder.appComponent as AppComponentImpl)
                            .watchlistRepository()
                            .importWatchlist(chars)) {
                        // The caller-supplied callback runs only when the repository accepts the
                        // import.
                        savedImport.invoke()
                        AnalyticsLogger.analytics
                        AnalyticsLogger.logEvent("watchlist_imported", null)
                    } else {
                        thisRef.showToast(R.string.watchlist_import_error)
                        AnalyticsLogger.analytics
                        AnalyticsLogger.logEvent("watchlist_import_failed", null)
                    }
                } else {
                    thisRef.showToast(R.string.watchlist_import_error)
                    AnalyticsLogger.analytics
                    AnalyticsLogger.logEvent("watchlist_import_failed", null)
                }
            }
        }
    }

    override fun onConsentResult(consentFormError: ConsentGateway.FormError?) {
        val thisRef = owner as ConsentGateway
        val savedImport = payload as DetailsActivity
        // Ads are initialized and price comparison is opened only when ads may be requested.
        // Either way, the outcome is logged.
        if (thisRef.canRequestAds()) {
            MobileAdsInitializer.initialize(savedImport)
            savedImport.onPriceComparisonClick()
            AnalyticsLogger.analytics
            AnalyticsLogger.logEvent("eu_consent_price_compare_obtained", null)
        } else {
            AnalyticsLogger.analytics
            AnalyticsLogger.logEvent("eu_consent_price_compare_not_obtained", null)
        }
    }

    /**
     * Each map entry records its count as dropped events under the entry's key.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        val thisRef = owner as ErrorStateHolder
        val savedImport = payload as Map<String, Int>
        savedImport.entries.forEach {
            thisRef.metricsStore.recordDropped(it.value.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, it.key)
        }
        return null
    }
}
