package app.inject

import android.content.Context
import app.billing.ProfileRepository
import app.consent.ConsentGateway
import app.consent.ConsentState
import app.consent2.FeatureAllowance
import app.consent2.SettingsPreferences
import app.currency.CurrencyMap
import app.files.FileResolver
import app.files.ProductFileStore
import app.counters.CounterConfig
import app.nativeads.NativeAdManager
import app.network.DealsApi
import app.network.PublisherVendorsApi
import app.ratings.ContentRatingSystem
import app.region.RegionInfo
import app.remoteconfig.RemoteConfig
import app.remoteconfig.UserSettingsStore
import app.reward.AdManager
import app.settings.RatingManager
import app.usertype.UserType
import com.google.gson.Gson
import javax.inject.Provider
import player.ResolutionPreference
import sale.categories.CategorySource
import store.ProductApi
import store.common.provider.RegionProvider
import watchlist.WatchlistStore
import watchlist.WatchlistUpdater

/**
 * What the app's parts take from the application-wide component (AppComponentImpl).
 */
interface AppComponent {
    /**
     * ImageBindings reads its pixel sizes through this context's resources.
     */
    fun context(): Context

    /** The "SettingsPrefs" store (region, user type, first run, uid, notification switches ...). */
    fun settingsPreferences(): SettingsPreferences

    fun gson(): Gson

    /** The app's own backend: deals, price history, currency rates, feedback. */
    fun dealsApi(): DealsApi

    /** The store catalogue: search, products by id, suggestions. */
    fun productApi(): ProductApi

    fun publisherVendorsApi(): PublisherVendorsApi

    /** Region id to the content-rating system used there. */
    fun regionToContentMap(): Map<String, String>

    fun contentRatingSystemMap(): Map<String, ContentRatingSystem>

    fun currencyMap(): CurrencyMap

    /** Currency rates, cached in memory and in files for two days after their update. */
    fun currencyRates(): FileResolver

    /**
     * CountryComponentImpl.country looks the region id up here and throws when nothing matches.
     */
    fun countryStore(): RegionProvider

    /**
     * ProviderFactory builds a price comparison FreeUsageManager from this config together with
     * the settings preferences.
     */
    fun remoteConfig(): RemoteConfig

    fun userSettingsStore(): UserSettingsStore

    /**
     * Its prefs hold the three collection switches that PrivacyDataDialog reads on opening and
     * writes on OK.
     */
    fun consentState(): ConsentState

    fun consentGateway(): ConsentGateway

    fun profileRepo(): ProfileRepository

    fun watchlistStore(): WatchlistStore

    /** A new updater of the watchlist's prices, for one run of the hourly work. */
    fun createWatchlistUpdater(): WatchlistUpdater

    /**
     * FilterState reads DLC category counts from the regular sale entry, not from a DLC entry.
     */
    fun counterStore(): CategorySource

    /** The price-history allowance (free uses, and time that an ad or a push extends). */
    fun historyUnlock(): FeatureAllowance

    /** The price-comparison allowance. */
    fun comparisonUnlock(): FeatureAllowance

    /** Rewarded ads: price history, watchlist capacity, ad removal, price comparison. */
    fun historyAdManager(): AdManager
    fun watchlistAdManager(): AdManager
    fun removeAdsAdManager(): AdManager
    fun comparisonAdManager(): AdManager

    /** Native ads for the deal lists and for the details screen. */
    fun listAdManager(): NativeAdManager
    fun detailsAdManager(): NativeAdManager

    /** The filter of one deal list kind, kept for the app's lifetime. */
    fun filterSubComponent(config: CounterConfig): FilterSubComponent

    fun resolutionPreference(): ResolutionPreference

    /** The rating prompter, which also counts the days the app was used on. */
    val ratingPrompterProvider: Provider<RatingManager>

    /** The files that products' raw text is edited in. */
    val fileStoreProvider: Provider<ProductFileStore>

    /** The components that depend on the region and on the user type. */
    fun with(regionInfo: RegionInfo): CountryComponent
    /**
     * CountryComponentImpl and UserComponentImpl keep the values they were built with. A new
     * region or user type needs a new call.
     */
    fun with(userType: UserType): UserSubComponent
}
