/*
 * Builds the application's object graph by hand: each dependency is a javax.inject Provider, most
 * of them wrapped in Dagger's DoubleCheck, so the first get() builds the object and later calls
 * return that same object. The init block runs initialize(), which assigns the lateinit provider
 * fields in an order where each provider's inputs are set before it is passed on. Lambdas that
 * read other fields resolve them only when they are first called. The AppComponent methods just
 * call get(), so objects come into being on first request. Filter sub-components are cached per
 * counter type, while country components, user components and watchlist updaters are new on each
 * call.
 */
package app.inject

import android.content.Context
import app.ads.AdsModule
import app.billing.ProfileRepository
import app.consent.ConsentGateway
import app.consent.ConsentPreferences
import app.consent.ConsentState
import app.consent2.FeatureAllowance
import app.consent2.FreeUsageManager
import app.consent2.SettingsPreferences
import app.currency.CurrencyMap
import app.dispatch.ProviderFactory
import app.files.CurrencyRatesCache
import app.files.FileResolver
import app.ratings.RegionMapFactory
import app.consent.ConsentManagerFactory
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
import app.net.TaskHolder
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
import app.settings.RatingManager
import app.settings.RatingPrompter
import app.settings.RatingsPrefs
import app.store.ConsoleResolver
import app.store.RegionRepository
import app.store.SubscriptionRepository
import app.usertype.UserType
import app.net.GsonModule
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import settings.ActiveCountryStore
import app.search.SearchRepository
import app.search.CatalogueSearchRepository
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

/**
 * The constructor arguments are the modules the providers draw on: initialize() hands them to the
 * factories, and context() reads appModule's application directly.
 */
class AppComponentImpl(
    private val appModule: AppContextHolder,
    private val stetho: StethoProvider,
    private val retrofitModule: RetrofitModule,
    private val gsonModule: GsonModule,
    private val currencyModule: CurrencyModule,
    private val repositoryModule: RepositoryModule,
    private val appUtils: AppUtils,
    private val contentRatingsModule: ContentRatingsModule,
    private val adsModule: AdsModule,
    private val miscUtils: MiscUtils,
    private val emptyPlaceholder: EmptyPlaceholder

) : AppComponent {

    /**
     * initialize() assigns all of the lateinit providers below, and the init block runs it, so
     * they are set before the constructor returns; reading one earlier would throw.
     */
    private lateinit var subscriptionRepositoryProvider: Provider<SubscriptionProvider>
    private lateinit var prepaidServicesProvider: Provider<PrepaidServiceProvider>
    private lateinit var gsonProvider: Provider<Gson>
    private lateinit var certificateLoader: CertificateLoader
    private lateinit var backendClientProvider: Provider<OkHttpClient>
    private lateinit var dealsApiProvider: Provider<DealsApi>
    private lateinit var contextProvider: Provider<Context>
    private lateinit var currencyMapProvider: Provider<CurrencyMap>
    private lateinit var settingsPreferencesProvider: Provider<SettingsPreferences>
    private lateinit var consentStateProvider: Provider<ConsentState>
    private lateinit var userAgentInterceptorProvider: Provider<Interceptor>
    private lateinit var mscvInterceptorProvider: Provider<Interceptor>
    private lateinit var catalogueProvider: Provider<ProductApi>
    private lateinit var regionMapProvider: Provider<Map<String, String>>
    private lateinit var ratingSystemMapProvider: Provider<Map<String, ContentRatingSystem>>
    private lateinit var watchlistPropsProvider: Provider<WatchlistProps>
    /**
     * Unlike most fields here, it is public. Inside this class it feeds both watchlistProvider and
     * createWatchlistUpdater, so both get the same WatchlistBackup.
     */
    lateinit var watchlistBackupProvider: Provider<WatchlistBackup>
    private lateinit var watchlistProvider: Provider<WatchlistStore>
    private lateinit var userSettingsStoreProvider: Provider<UserSettingsStore>
    /**
     * Overrides an AppComponent member, so the interface exposes the provider itself rather than a
     * built RatingManager.
     */
    override lateinit var ratingPrompterProvider: Provider<RatingManager>
    private lateinit var categorySourceProvider: Provider<CategorySource>
    private lateinit var resolutionPreferenceProvider: Provider<player.ResolutionPreference>
    private lateinit var remoteConfigProvider: Provider<RemoteConfig>
    private lateinit var historyAllowanceProvider: Provider<FeatureAllowance>
    private lateinit var comparisonAllowanceProvider: Provider<FeatureAllowance>
    private lateinit var profileProvider: Provider<ProfileRepository>
    private lateinit var publisherVendorsApiProvider: Provider<PublisherVendorsApi>
    /**
     * The four rewarded-ad providers are public; each is assigned once in initialize() and is
     * returned by its own *AdManager method.
     */
    lateinit var historyAdProvider: Provider<AdManager>
    lateinit var watchlistAdProvider: Provider<AdManager>
    lateinit var removeAdsAdProvider: Provider<AdManager>
    lateinit var comparisonAdProvider: Provider<AdManager>
    private lateinit var currencyRatesProvider: Provider<FileResolver>
    private lateinit var regionRepositoryProvider: Provider<RegionProvider>
    private lateinit var consentGatewayProvider: Provider<ConsentGateway>
    private lateinit var listAdsProvider: Provider<NativeAdManager>
    private lateinit var detailsAdProvider: Provider<NativeAdManager>
    /**
     * Holds one FilterSubComponent per CounterType. filterSubComponent locks on this map for every
     * lookup and insert, because HashMap itself does no locking.
     */
    private val filterComponents = HashMap<CounterType, FilterSubComponent>()
    /** Emits once the remote config's fetch completes; the deal lists' menus are rebuilt then. */
    val menuRefreshSourceProvider: Provider<Single<Any>> = Provider {
        // Single.create defers the work: each subscription starts a new fetchAndActivate. This
        // provider is not DoubleCheck-wrapped, so each get() also returns a new Single. The
        // listener emits isSuccessful, so a failed fetch still succeeds with false; the emitter
        // only ever receives onSuccess.
        Single.create<Any> { emitter ->
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { emitter.onSuccess(it.isSuccessful) }
        }
    }
    /**
     * A getter over the catalogueProvider field, so it shares the one DoubleCheck-cached
     * ProductApi with productApi().
     */
    val productApiProvider: Provider<ProductApi> get() = catalogueProvider

    /** One search repository over the catalogue, built on first use. */
    val searchRepositoryProvider: Provider<SearchRepository> =
        DoubleCheck.provider(Provider<SearchRepository> { CatalogueSearchRepository(productApi(), regionToContentMap(), contentRatingSystemMap()) })

    /** The countries the price comparison asks, kept in the settings. */
    val activeCountryStoreProvider: Provider<ActiveCountryStore> =
        DoubleCheck.provider(Provider { ActiveCountryStore(settingsPreferences().settingsPrefs, countryStore()) })

    /**
     * Its lambda calls context(), which reads appModule directly, so it needs no field from
     * initialize().
     */
    override val fileStoreProvider: Provider<ProductFileStore> = DoubleCheck.provider(Provider { ProductFileStore(context()) })

    /**
     * The property initializers above run before this block. They only wrap lambdas, and the
     * fields those lambdas read are assigned here before the constructor returns.
     */
    init {
        initialize()
    }

    /**
     * The suppression covers the casts of DoubleCheck.provider results, built from
     * LazyProviderFactory, ResourceLoader and TaskHolder, to the provider types the fields
     * declare.
     */
    @Suppress("UNCHECKED_CAST")
    private fun initialize() {
        // subscriptionRepositoryProvider and prepaidServicesProvider are inputs to gsonProvider, so they are assigned
        // first.
        this.subscriptionRepositoryProvider =
            DoubleCheck.provider(Provider<SubscriptionProvider> { SubscriptionRepository() })
        // categorySourceProvider uses the same factory class with repositoryModule and 0; the two
        // are separate cached providers.
        this.prepaidServicesProvider =
            DoubleCheck.provider(LazyProviderFactory(emptyPlaceholder, 1)) as Provider<PrepaidServiceProvider>


        // The same gsonProvider object is passed to dealsApiProvider, currencyMapProvider,
        // catalogueProvider, the region and rating map providers, the watchlist providers and
        // publisherVendorsApiProvider. It has to be set before all of them.
        this.gsonProvider = DoubleCheck.provider(
            GsonProvider(
                gsonModule,
                this.subscriptionRepositoryProvider,
                this.prepaidServicesProvider,
                DoubleCheck.provider(Provider<ConsoleProvider> { ConsoleResolver() })
            )
        )
        // certificateLoader is a plain instance rather than a DoubleCheck provider; the one object is shared
        // by the backend's client, OkHttpClientProvider and the vendors' client. The extra PEM
        // list is empty: the platform's CAs are trusted.
        this.certificateLoader = CertificateLoader(stetho, Provider { emptyList<String>() })
        // One backend client serves the deals and the vendors services: it names the app to the
        // server and trusts what certificateLoader trusts.
        this.backendClientProvider = DoubleCheck.provider(
            Provider {
                // The trust material is fetched when the client is first built, not when
                // initialize() runs, and DoubleCheck keeps that first client.
                val certificates = certificateLoader.get()
                OkHttpClient.Builder()
                    .addInterceptor(SupportedAppHeaderInterceptor())
                    .sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
                    .build()
            }
        )
        // ApiClientFactory receives the backend client and Gson as providers, so neither is built
        // here at wiring time.
        this.dealsApiProvider = DoubleCheck.provider(
            ApiClientFactory(
                retrofitModule,
                this.backendClientProvider,
                this.gsonProvider
            )
        )
        // contextProvider gives the application context; currencyMapProvider is its first user, and most
        // providers below take it.
        this.contextProvider = Provider<Context> { appModule.application }
        // ResourceLoader is built again for ratingSystemMapProvider with contentRatingsModule and last
        // argument 1; the two are separate providers.
        this.currencyMapProvider = DoubleCheck.provider(
            ResourceLoader(
                currencyModule,
                this.contextProvider,
                this.gsonProvider,
                0
            )
        ) as Provider<CurrencyMap>
        // settingsPreferencesProvider is read later by userSettingsStoreProvider and both allowance providers, and it
        // is returned by settingsPreferences.
        this.settingsPreferencesProvider =
            DoubleCheck.provider(Provider { SettingsPreferences(contextProvider.get()) })
        // ConsentPreferences gets its own inline DoubleCheck, so this chain holds a single
        // instance, and no other field here exposes it.
        this.consentStateProvider = DoubleCheck.provider(
            TaskHolder(
                5,
                appUtils,
                DoubleCheck.provider(Provider { ConsentPreferences(contextProvider.get()) })
            )
        ) as Provider<ConsentState>
        // userAgentInterceptorProvider and mscvInterceptorProvider are used only by the OkHttpClientProvider built for
        // catalogueProvider.
        this.userAgentInterceptorProvider = Provider<Interceptor> { UserAgentInterceptor() }
        // Neither interceptor provider is DoubleCheck-wrapped, so each get() creates a new
        // interceptor.
        this.mscvInterceptorProvider = Provider<Interceptor> { MscvInterceptor() }


        // The catalogue has its own HTTP client from OkHttpClientProvider, with both interceptors
        // and a FallbackDns cached by its inline DoubleCheck. It shares only certificateLoader and
        // gsonProvider with the deals and vendors clients.
        this.catalogueProvider =
            DoubleCheck.provider(
                CatalogueServiceFactory(
                    retrofitModule,
                    OkHttpClientProvider(
                        stetho,
                        this.userAgentInterceptorProvider,
                        this.mscvInterceptorProvider,
                        DoubleCheck.provider(Provider<Dns> { FallbackDns() }),
                        this.certificateLoader
                    ),
                    this.gsonProvider
                )
            )


        // Both map providers are read by the search and watchlist mapping.
        this.regionMapProvider =
            DoubleCheck.provider(RegionMapFactory(4, contentRatingsModule, this.gsonProvider))
        this.ratingSystemMapProvider =
            DoubleCheck.provider(
                ResourceLoader(
                    contentRatingsModule,
                    this.contextProvider,
                    this.gsonProvider,
                    1
                )
            ) as Provider<Map<String, ContentRatingSystem>>

        // watchlistPropsProvider and watchlistBackupProvider must exist before watchlistProvider, which
        // takes both.
        this.watchlistPropsProvider =
            DoubleCheck.provider(Provider { WatchlistProps(contextProvider.get()) })


        // Takes Gson from the shared gsonProvider, so the backup and WatchlistManager use one Gson
        // instance.
        this.watchlistBackupProvider =
            DoubleCheck.provider(Provider { WatchlistBackup(contextProvider.get(), gsonProvider.get()) })


        this.watchlistProvider =
            DoubleCheck.provider(
                Provider<WatchlistStore> {
                    // The props and backup passed here are the same cached objects that
                    // createWatchlistUpdater reads, so the store and every updater share them.
                    WatchlistManager(
                        contextProvider.get(),
                        gsonProvider.get(),
                        watchlistPropsProvider.get(), watchlistBackupProvider.get()
                    )
                }
            )


        // UserSettings is given the same cached SettingsPreferences that settingsPreferences()
        // returns and that the history allowance reads.
        this.userSettingsStoreProvider =
            DoubleCheck.provider(Provider<UserSettingsStore> { UserSettings(settingsPreferencesProvider.get()) })

        // ratingPrompterProvider reads dealsApiProvider, so it must stay after that assignment.
        this.ratingPrompterProvider =
            DoubleCheck.provider(Provider<RatingManager> { RatingPrompter(dealsApiProvider.get(), RatingsPrefs(contextProvider.get())) })

        // counterStore() and every FilterSubComponent receive this one CategorySource.
        this.categorySourceProvider = DoubleCheck.provider(LazyProviderFactory(repositoryModule, 0)) as Provider<CategorySource>
        // ResolutionPrefsStore is created inside the lambda, so it exists only as part of the one
        // cached ResolutionPreferenceImpl.
        this.resolutionPreferenceProvider = DoubleCheck.provider(Provider { ResolutionPreferenceImpl(ResolutionPrefsStore(contextProvider.get())) })
        // remoteConfigProvider is an input to both allowance providers and so precedes them.
        this.remoteConfigProvider = DoubleCheck.provider(Provider<RemoteConfig> { FirebaseRemoteConfigService() })
        // Both allowance providers get the same three inputs but stay separate providers.
        this.historyAllowanceProvider = DoubleCheck.provider(
            Provider<FeatureAllowance> {
                // Here, settings and remote config are resolved when the history allowance is
                // first built, and all five FreeUsageManager inputs wrap those same two instances.
                // comparisonAllowanceProvider instead hands the providers themselves to
                // ProviderFactory.
                val settings = settingsPreferencesProvider.get()
                val remoteConfig = remoteConfigProvider.get()
                FreeUsageManager(
                    PriceHistoryUsageCount(settings), LastCheckTimestamp(settings), AllowedTillTimestamp(settings),
                    PrimaryLongSettingLambda(remoteConfig), SecondaryLongSettingLambda(remoteConfig)
                )
            }
        )
        this.comparisonAllowanceProvider = DoubleCheck.provider(
            ProviderFactory(
                appUtils, settingsPreferencesProvider, remoteConfigProvider
            )
        )
        this.profileProvider =
            DoubleCheck.provider(Provider { ProfileRepository(contextProvider.get()) })
        // Built directly with retrofitModule.create rather than through ApiClientFactory, yet it
        // uses dealsBaseUrl and the same backend client and Gson as dealsApiProvider.
        this.publisherVendorsApiProvider = DoubleCheck.provider(
            Provider {
                retrofitModule.create(PublisherVendorsApi::class.java, retrofitModule.dealsBaseUrl, backendClientProvider.get(), gsonProvider.get())
            }
        )
        // These are four separate rewarded-ad managers, one per placement.
        this.historyAdProvider =
            DoubleCheck.provider(Provider<AdManager> { RewardedAdLoader(contextProvider.get(), AD_UNIT, "history") })
        this.watchlistAdProvider =
            DoubleCheck.provider(Provider<AdManager> { RewardedAdLoader(contextProvider.get(), AD_UNIT, "watchlist") })
        this.removeAdsAdProvider =
            DoubleCheck.provider(Provider<AdManager> { RewardedAdLoader(contextProvider.get(), AD_UNIT, "remove_ads") })
        // Unlike the other three placements, this one comes from TaskHolder over adsModule and the
        // context provider, not from a RewardedAdLoader built inline.
        this.comparisonAdProvider =
            DoubleCheck.provider(TaskHolder(4, adsModule, this.contextProvider)) as Provider<AdManager>
        this.currencyRatesProvider =
            DoubleCheck.provider(Provider<FileResolver> { CurrencyRatesCache() })
        this.regionRepositoryProvider = DoubleCheck.provider(Provider<RegionProvider> { RegionRepository() })
        // ConsentManagerFactory gets adsModule and the unresolved context provider;
        // consentGateway() returns its single cached result.
        this.consentGatewayProvider =
            DoubleCheck.provider(ConsentManagerFactory(adsModule, this.contextProvider))
        // Native ads: batches for the deal lists, one at a time for the details screen.
        this.listAdsProvider = DoubleCheck.provider(Provider { NativeAdManager(contextProvider.get(), AD_UNIT, 3) })
        this.detailsAdProvider = DoubleCheck.provider(Provider { NativeAdManager(contextProvider.get(), AD_UNIT, 1) })
    }

    /**
     * Reads appModule.application directly instead of through contextProvider; both yield the same
     * object, and this path needs nothing from initialize().
     */
    override fun context(): Context = this.appModule.application

    /**
     * Each accessor from here on only calls get(), so it returns the object its DoubleCheck
     * provider built on the first call.
     */
    override fun settingsPreferences(): SettingsPreferences = this.settingsPreferencesProvider.get()

    override fun gson(): Gson = this.gsonProvider.get()

    override fun dealsApi(): DealsApi = this.dealsApiProvider.get()

    override fun productApi(): ProductApi = this.catalogueProvider.get()

    override fun publisherVendorsApi(): PublisherVendorsApi = this.publisherVendorsApiProvider.get()

    override fun regionToContentMap(): Map<String, String> = this.regionMapProvider.get()

    override fun contentRatingSystemMap(): Map<String, ContentRatingSystem> = this.ratingSystemMapProvider.get()

    override fun currencyMap(): CurrencyMap = this.currencyMapProvider.get()

    override fun currencyRates(): FileResolver = this.currencyRatesProvider.get()

    override fun countryStore(): RegionProvider = this.regionRepositoryProvider.get()

    override fun remoteConfig(): RemoteConfig = this.remoteConfigProvider.get()

    override fun userSettingsStore(): UserSettingsStore = this.userSettingsStoreProvider.get()

    override fun consentState(): ConsentState = this.consentStateProvider.get()

    override fun consentGateway(): ConsentGateway = this.consentGatewayProvider.get()

    override fun profileRepo(): ProfileRepository = this.profileProvider.get()

    override fun watchlistStore(): WatchlistStore = this.watchlistProvider.get()

    /**
     * Not cached: each call returns a new WatchlistUpdater, though every one is wired to the same
     * store, catalogue, maps and backup objects.
     */
    override fun createWatchlistUpdater(): WatchlistUpdater {
        return WatchlistUpdater(
            this.watchlistProvider.get(),
            this.catalogueProvider.get(),
            this.regionMapProvider.get(),
            this.ratingSystemMapProvider.get(),
            this.watchlistBackupProvider.get()
        )
    }

    override fun counterStore(): CategorySource = this.categorySourceProvider.get()

    override fun historyUnlock(): FeatureAllowance = this.historyAllowanceProvider.get()

    override fun comparisonUnlock(): FeatureAllowance = this.comparisonAllowanceProvider.get()

    override fun historyAdManager(): AdManager = this.historyAdProvider.get()

    override fun watchlistAdManager(): AdManager = this.watchlistAdProvider.get()

    override fun removeAdsAdManager(): AdManager = this.removeAdsAdProvider.get()

    override fun comparisonAdManager(): AdManager = this.comparisonAdProvider.get()

    override fun listAdManager(): NativeAdManager = this.listAdsProvider.get()

    override fun detailsAdManager(): NativeAdManager = this.detailsAdProvider.get()

    /**
     * Keyed only by counterType, so a later call with another CounterConfig of the same type gets
     * the component built from the first config. Holding the lock across getOrPut also stops two
     * threads from building two components for one type.
     */
    override fun filterSubComponent(config: CounterConfig): FilterSubComponent = synchronized(filterComponents) {
        filterComponents.getOrPut(config.counterType) {
            // Every counter type's component reads the same private SharedPreferences file,
            // FilterPrefs.
            val prefs = context().getSharedPreferences("FilterPrefs", Context.MODE_PRIVATE)
            FilterSubComponent(config, counterStore(), prefs, gson())
        }
    }

    override fun resolutionPreference(): player.ResolutionPreference = this.resolutionPreferenceProvider.get()

    /**
     * Each call makes a new CountryComponentImpl that is given this component and the region;
     * nothing country-scoped is cached here.
     */
    override fun with(regionInfo: RegionInfo): CountryComponent = CountryComponentImpl(this, regionInfo)

    /**
     * Each call makes a new UserComponentImpl. Unlike the country component, it is given only the
     * user type, not this component.
     */
    override fun with(userType: UserType): UserSubComponent = UserComponentImpl(userType)

    companion object {
        /** The ads' unit; the ads stand-in serves any unit. */
        const val AD_UNIT = "ca-app-pub-0000000000000000/0000000000"
    }
}
