package app.inject

import android.content.Context
import app.ads.AdsModule as a_2
import app.billing.ProfileRepository
import app.consent.ConsentGateway
import app.consent2.ConsentPreferences
import app.consent2.ConsentState
import app.consent2.FeatureAllowance
import app.consent2.FreeUsageManager
import app.consent2.SettingsPreferences
import app.currency.CurrencyMap
import app.dispatch2.ProviderFactory
import app.files.CurrencyRatesCache
import app.files.FileResolver
import app.gmsclient.RegionMapFactory
import app.jsbridge.JsBridge
import app.net.AllowedTillTimestamp
import app.net.AppContextHolder
import app.net.AppUtils
import app.net.CatalogueServiceFactory
import app.net.CurrencyModule
import app.net.EmptyPlaceholder
import app.net.FallbackDns
import app.net.GsonProvider
import app.net.LastCheckTimestamp
import app.net.LazyProviderFactory
import app.net.MiscUtils
import app.net.MscvInterceptor
import app.net.OkHttpClientProvider
import app.net.PriceHistoryUsageCount
import app.net.PrimaryLongSettingLambda
import app.net.ResourceLoader
import app.net.RetrofitModule
import app.net.SecondaryLongSettingLambda
import app.net.StethoProvider
import app.net.SupportedAppHeaderInterceptor
import app.net.UserAgentInterceptor
import app.network.DealsApi
import app.network.PublisherVendorsApi
import app.net2.TaskHolder
import app.ratings.ContentRatingSystem
import app.ratings.ContentRatingsModule
import app.region.RegionInfo
import app.remoteconfig.FirebaseRemoteConfigService
import app.remoteconfig.RemoteConfig
import app.remoteconfig.UserSettings
import app.remoteconfig.UserSettingsStore
import app.reward.AdManager
import app.reward.RewardedAdLoader
import app.nativeads.NativeAdManager
import app.counters.CounterConfig
import app.files.ProductFileStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.core.Single
import sale.categories.CounterType
import app.settings.AppSettings
import app.settings.RatingPrompter
import app.settings.RatingsPrefs
import app.store2.ConsoleResolver
import app.store2.RegionRepository
import app.store2.SubscriptionRepository
import app.usertype.UserType
import app.net.GsonModule
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import settings.ActiveCountryStore
import app.search.SearchRepository
import app.search.SearchRepository2
import javax.inject.Provider
import modules.RepositoryModule
import net.talrarel.CertificateLoader
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import player.ResolutionPreferenceImpl
import player.ResolutionPrefsStore
import sale.categories.CategorySource
import store.ProductApi
import store.common.provider.ConsoleProvider
import store.common.provider.PrepaidServiceProvider
import store.common.provider.RegionProvider
import store.common.provider.SubscriptionProvider
import watchlist.WatchlistBackup
import watchlist.WatchlistManager
import watchlist.WatchlistProps
import watchlist.WatchlistStore
import watchlist.WatchlistUpdater
import clients.ApiClientFactory

class AppComponentImpl(
    private val appModule: AppContextHolder,
    private val stetho: StethoProvider,
    private val retrofitModule: RetrofitModule,
    private val sessionModule: GsonModule,
    private val contextFactory: CurrencyModule,
    private val factory: RepositoryModule,
    private val appUtils: AppUtils,
    private val resourceProvider: ContentRatingsModule,
    private val bindingHolder: a_2,
    private val miscUtils: MiscUtils,
    private val emptyPlaceholder: EmptyPlaceholder

) : AppComponent {

    private val self: AppComponentImpl = this

    private lateinit var dataSourceProvider: Provider<SubscriptionProvider>
    private lateinit var ngCacheProvider: Provider<PrepaidServiceProvider>
    private lateinit var gsonProvider: Provider<Gson>
    private lateinit var mapper: CertificateLoader
    private lateinit var backendClientProvider: Provider<OkHttpClient>
    private lateinit var authProvider: Provider<DealsApi>
    private lateinit var coreModule: Provider<Context>
    private lateinit var settingsProvider: Provider<CurrencyMap>
    private lateinit var accountProvider: Provider<SettingsPreferences>
    private lateinit var tokenProvider: Provider<ConsentState>
    private lateinit var mediaSource: Provider<Interceptor>
    private lateinit var timeSource: Provider<Interceptor>
    private lateinit var catalogueProvider: Provider<ProductApi>
    private lateinit var regionMapProvider: Provider<Map<String, String>>
    private lateinit var ratingSystemMapProvider: Provider<Map<String, ContentRatingSystem>>
    private lateinit var configProvider: Provider<WatchlistProps>
    lateinit var watchlistBackupProvider: Provider<WatchlistBackup>
    private lateinit var watchlistProvider: Provider<WatchlistStore>
    private lateinit var sessionProvider: Provider<UserSettingsStore>
    override lateinit var pushProvider: Provider<AppSettings>
    private lateinit var analyticsProvider: Provider<CategorySource>
    private lateinit var adsProvider: Provider<player.ResolutionPreference>
    private lateinit var httpClientProvider: Provider<RemoteConfig>
    private lateinit var playbackProvider: Provider<FeatureAllowance>
    private lateinit var offlinePlaybackProvider: Provider<FeatureAllowance>
    private lateinit var profileProvider: Provider<ProfileRepository>
    private lateinit var subscriptionProvider: Provider<PublisherVendorsApi>
    lateinit var prefsProvider: Provider<AdManager>
    lateinit var dbProvider: Provider<AdManager>
    lateinit var fileProvider: Provider<AdManager>
    lateinit var keyValueProvider: Provider<AdManager>
    private lateinit var imageLoaderProvider: Provider<FileResolver>
    private lateinit var apiProvider: Provider<RegionProvider>
    private lateinit var featureFlagProvider: Provider<ConsentGateway>
    private lateinit var listAdsProvider: Provider<NativeAdManager>
    private lateinit var detailsAdProvider: Provider<NativeAdManager>
    private val filterComponents = HashMap<CounterType, FilterSubComponent>()
    /** Emits once the remote config's fetch completes; the deal lists' menus are rebuilt then. */
    val menuRefreshSourceProvider: Provider<Single<Any>> = Provider {
        Single.create<Any> { emitter ->
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { emitter.onSuccess(it.isSuccessful) }
        }
    }
    val productApiProvider: Provider<ProductApi> get() = catalogueProvider

    /** One search repository over the catalogue, built on first use. */
    val searchRepositoryProvider: Provider<SearchRepository> =
        DoubleCheck.provider(Provider<SearchRepository> { SearchRepository2(productApi(), regionToContentMap(), contentRatingSystemMap()) })

    /** The countries the price comparison asks, kept in the settings. */
    val activeCountryStoreProvider: Provider<ActiveCountryStore> =
        DoubleCheck.provider(Provider { ActiveCountryStore(settingsPreferences().settingsPrefs, countryStore()) })

    override val fileStoreProvider: Provider<ProductFileStore> = DoubleCheck.provider(Provider { ProductFileStore(context()) })

    /**
     * This runs after the constructor properties are stored, so initialize can read them. Every
     * getter below relies on initialize having assigned all lateinit fields, or it throws
     * UninitializedPropertyAccessException.
     */
    init {
        initialize()
    }

    /**
     * Order matters: each field must be assigned before a later factory reads it, because reading
     * an unassigned lateinit property throws. Providers created inline are reachable only through
     * the provider that wraps them.
     */
    @Suppress("UNCHECKED_CAST")
    private fun initialize() {
        // dataSourceProvider and ngCacheProvider are inputs to gsonProvider, so they are assigned
        // first.
        this.dataSourceProvider =
            DoubleCheck.provider(Provider<SubscriptionProvider> { SubscriptionRepository() })
        this.ngCacheProvider =
            DoubleCheck.provider(LazyProviderFactory(emptyPlaceholder, 1)) as Provider<PrepaidServiceProvider>


        // The same gsonProvider object is passed to authProvider, settingsProvider,
        // catalogueProvider, the region and rating map providers, the watchlist providers and
        // subscriptionProvider. It has to be set before all of them.
        this.gsonProvider = DoubleCheck.provider(
            GsonProvider(
                sessionModule,
                this.dataSourceProvider,
                this.ngCacheProvider,
                DoubleCheck.provider(Provider<ConsoleProvider> { ConsoleResolver() })
            )
        )
        // mapper is a plain instance rather than a DoubleCheck provider; the one object is shared
        // by the backend's client, OkHttpClientProvider and the vendors' client. The extra PEM
        // list is empty: the platform's CAs are trusted.
        this.mapper = CertificateLoader(stetho, Provider { emptyList<String>() })
        // One backend client serves the deals and the vendors services: it names the app to the
        // server and trusts what mapper trusts.
        this.backendClientProvider = DoubleCheck.provider(
            Provider {
                val certificates = mapper.get()
                OkHttpClient.Builder()
                    .addInterceptor(SupportedAppHeaderInterceptor())
                    .sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
                    .build()
            }
        )
        this.authProvider = DoubleCheck.provider(
            ApiClientFactory(
                retrofitModule,
                this.backendClientProvider,
                this.gsonProvider
            )
        )
        // coreModule gives the application context; settingsProvider is its first user, and most
        // providers below take it.
        this.coreModule = Provider<Context> { appModule.application }
        // ResourceLoader is built again for ratingSystemMapProvider with resourceProvider and last
        // argument 1; the two are separate providers.
        this.settingsProvider = DoubleCheck.provider(
            ResourceLoader(
                contextFactory,
                this.coreModule,
                this.gsonProvider,
                0
            )
        ) as Provider<CurrencyMap>
        // accountProvider is read later by sessionProvider and both allowance providers, and it
        // is returned by settingsPreferences.
        this.accountProvider =
            DoubleCheck.provider(Provider { SettingsPreferences(coreModule.get()) })
        this.tokenProvider = DoubleCheck.provider(
            TaskHolder(
                5,
                appUtils,
                DoubleCheck.provider(Provider { ConsentPreferences(coreModule.get()) })
            )
        ) as Provider<ConsentState>
        // mediaSource and timeSource are used only by the OkHttpClientProvider built for
        // catalogueProvider.
        this.mediaSource = Provider<Interceptor> { UserAgentInterceptor() }
        this.timeSource = Provider<Interceptor> { MscvInterceptor() }


        this.catalogueProvider =
            DoubleCheck.provider(
                CatalogueServiceFactory(
                    retrofitModule,
                    OkHttpClientProvider(
                        stetho,
                        this.mediaSource,
                        this.timeSource,
                        DoubleCheck.provider(Provider<Dns> { FallbackDns() }),
                        this.mapper
                    ),
                    this.gsonProvider
                )
            )


        // Both map providers are read by the search and watchlist mapping.
        this.regionMapProvider =
            DoubleCheck.provider(RegionMapFactory(4, resourceProvider, this.gsonProvider))
        this.ratingSystemMapProvider =
            DoubleCheck.provider(
                ResourceLoader(
                    resourceProvider,
                    this.coreModule,
                    this.gsonProvider,
                    1
                )
            ) as Provider<Map<String, ContentRatingSystem>>

        // configProvider and watchlistBackupProvider must exist before watchlistProvider, which
        // takes both.
        this.configProvider =
            DoubleCheck.provider(Provider { WatchlistProps(coreModule.get()) })


        this.watchlistBackupProvider =
            DoubleCheck.provider(Provider { WatchlistBackup(coreModule.get(), gsonProvider.get()) })


        this.watchlistProvider =
            DoubleCheck.provider(
                Provider<WatchlistStore> {
                    WatchlistManager(
                        coreModule.get(),
                        gsonProvider.get(),
                        configProvider.get(), watchlistBackupProvider.get()
                    )
                }
            )


        this.sessionProvider =
            DoubleCheck.provider(Provider<UserSettingsStore> { UserSettings(accountProvider.get()) })

        // pushProvider reads authProvider, so it must stay after that assignment.
        this.pushProvider =
            DoubleCheck.provider(Provider<AppSettings> { RatingPrompter(authProvider.get(), RatingsPrefs(coreModule.get())) })

        this.analyticsProvider = DoubleCheck.provider(LazyProviderFactory(factory, 0)) as Provider<CategorySource>
        this.adsProvider = DoubleCheck.provider(Provider { ResolutionPreferenceImpl(ResolutionPrefsStore(coreModule.get())) })
        // httpClientProvider is an input to both allowance providers and so precedes them.
        this.httpClientProvider = DoubleCheck.provider(Provider<RemoteConfig> { FirebaseRemoteConfigService() })
        // Both allowance providers get the same three inputs but stay separate providers.
        this.playbackProvider = DoubleCheck.provider(
            Provider<FeatureAllowance> {
                val settings = accountProvider.get()
                val remoteConfig = httpClientProvider.get()
                FreeUsageManager(
                    PriceHistoryUsageCount(settings), LastCheckTimestamp(settings), AllowedTillTimestamp(settings),
                    PrimaryLongSettingLambda(remoteConfig), SecondaryLongSettingLambda(remoteConfig)
                )
            }
        )
        this.offlinePlaybackProvider = DoubleCheck.provider(
            ProviderFactory(
                appUtils, accountProvider, httpClientProvider
            )
        )
        this.profileProvider =
            DoubleCheck.provider(Provider { ProfileRepository(coreModule.get()) })
        this.subscriptionProvider = DoubleCheck.provider(
            Provider {
                retrofitModule.create(PublisherVendorsApi::class.java, retrofitModule.dealsBaseUrl, backendClientProvider.get(), gsonProvider.get())
            }
        )
        // These are four separate rewarded-ad managers, one per placement.
        this.prefsProvider =
            DoubleCheck.provider(Provider<AdManager> { RewardedAdLoader(coreModule.get(), AD_UNIT, "history") })
        this.dbProvider =
            DoubleCheck.provider(Provider<AdManager> { RewardedAdLoader(coreModule.get(), AD_UNIT, "watchlist") })
        this.fileProvider =
            DoubleCheck.provider(Provider<AdManager> { RewardedAdLoader(coreModule.get(), AD_UNIT, "remove_ads") })
        this.keyValueProvider =
            DoubleCheck.provider(TaskHolder(4, bindingHolder, this.coreModule)) as Provider<AdManager>
        this.imageLoaderProvider =
            DoubleCheck.provider(Provider<FileResolver> { CurrencyRatesCache() })
        this.apiProvider = DoubleCheck.provider(Provider<RegionProvider> { RegionRepository() })
        this.featureFlagProvider =
            DoubleCheck.provider(JsBridge(bindingHolder, this.coreModule)) as Provider<ConsentGateway>
        // Native ads: batches for the deal lists, one at a time for the details screen.
        this.listAdsProvider = DoubleCheck.provider(Provider { NativeAdManager(coreModule.get(), AD_UNIT, 3) })
        this.detailsAdProvider = DoubleCheck.provider(Provider { NativeAdManager(coreModule.get(), AD_UNIT, 1) })
    }

    override fun context(): Context = this.appModule.application

    override fun settingsPreferences(): SettingsPreferences = this.accountProvider.get()

    override fun gson(): Gson = this.gsonProvider.get()

    override fun dealsApi(): DealsApi = this.authProvider.get()

    override fun productApi(): ProductApi = this.catalogueProvider.get()

    override fun publisherVendorsApi(): PublisherVendorsApi = this.subscriptionProvider.get()

    override fun regionToContentMap(): Map<String, String> = this.regionMapProvider.get()

    override fun contentRatingSystemMap(): Map<String, ContentRatingSystem> = this.ratingSystemMapProvider.get()

    override fun currencyMap(): CurrencyMap = this.settingsProvider.get()

    override fun currencyRates(): FileResolver = this.imageLoaderProvider.get()

    override fun countryStore(): RegionProvider = this.apiProvider.get()

    override fun remoteConfig(): RemoteConfig = this.httpClientProvider.get()

    override fun userSettingsStore(): UserSettingsStore = this.sessionProvider.get()

    override fun consentState(): ConsentState = this.tokenProvider.get()

    override fun consentGateway(): ConsentGateway = this.featureFlagProvider.get()

    override fun profileRepo(): ProfileRepository = this.profileProvider.get()

    override fun watchlistStore(): WatchlistStore = this.watchlistProvider.get()

    /**
     * Builds a new WatchlistUpdater on each call from the five providers' current values; it needs
     * initialize to have run.
     */
    override fun createWatchlistState(): WatchlistUpdater {
        return WatchlistUpdater(
            this.watchlistProvider.get(),
            this.catalogueProvider.get(),
            this.regionMapProvider.get(),
            this.ratingSystemMapProvider.get(),
            this.watchlistBackupProvider.get()
        )
    }

    override fun counterStore(): CategorySource = this.analyticsProvider.get()

    override fun historyUnlock(): FeatureAllowance = this.playbackProvider.get()

    override fun comparisonUnlock(): FeatureAllowance = this.offlinePlaybackProvider.get()

    override fun historyAdManager(): AdManager = this.prefsProvider.get()

    override fun watchlistAdManager(): AdManager = this.dbProvider.get()

    override fun removeAdsAdManager(): AdManager = this.fileProvider.get()

    override fun comparisonAdManager(): AdManager = this.keyValueProvider.get()

    override fun adLoader(): NativeAdManager = this.listAdsProvider.get()

    override fun nativeAdProvider(): NativeAdManager = this.detailsAdProvider.get()

    override fun filterSubComponent(config: CounterConfig): FilterSubComponent = synchronized(filterComponents) {
        filterComponents.getOrPut(config.counterType) {
            val prefs = context().getSharedPreferences("FilterPrefs", Context.MODE_PRIVATE)
            FilterSubComponent(config, counterStore(), prefs, gson())
        }
    }

    override fun resolutionPreference(): player.ResolutionPreference = this.adsProvider.get()

    override fun with(regionInfo: RegionInfo): CountryComponent = CountryComponentImpl(self, regionInfo)

    override fun with(userType: UserType): UserSubComponent = UserComponentImpl(userType)

    companion object {
        /** The ads' unit; the ads stand-in serves any unit. */
        const val AD_UNIT = "ca-app-pub-0000000000000000/0000000000"
    }
}
