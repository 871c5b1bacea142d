package app.inject

import android.content.Context
import androidx.appcompat.widget.l_2
import androidx.databinding.a_2
import ads.signals.AdResponseEncoder
import app.billing.ProfileRepository
import app.compat.CompatFactory
import app.consent.ConsentGateway
import app.consent2.ConsentState
import app.consent2.PlaybackRepository
import app.consent2.SettingsPreferences
import app.currency.CurrencyMap
import app.dispatch2.ProviderFactory
import app.files.FileResolver
import app.gmsclient.RegionMapFactory
import app.jsbridge.JsBridge
import app.net.AppContextHolder
import app.net.AppUtils
import app.net.CatalogueServiceFactory
import app.net.ContextFactory
import app.net.EmptyPlaceholder
import app.net.GsonProvider
import app.net.LazyProviderFactory
import app.net.MiscUtils
import app.net.OkHttpClientProvider
import app.net.ResourceLoader
import app.net.RetrofitModule
import app.net.StethoProvider
import app.network.DealsApi
import app.network.PublisherVendorsApi
import app.net2.TaskHolder
import app.ratings.ContentRatingSystem
import app.remoteconfig.RemoteConfig
import app.remoteconfig.UserSettingsStore
import app.reward.AdManager
import app.search.SearchRepository
import app.settings.AppSettings
import catalogue.CatalogueFactory
import clients.ApiClientFactory
import com.google.android.gms.internal.ads.d30
import com.google.android.gms.internal.ads.di_2
import com.google.android.gms.internal.ads.dl1
import com.google.android.gms.internal.ads.g21
import com.google.android.gms.internal.ads.hp2
import com.google.android.gms.internal.ads.jn0
import com.google.android.gms.internal.ads.kn0
import com.google.android.gms.internal.ads.lu
import com.google.android.gms.internal.ads.m40
import com.google.android.gms.internal.ads.nf_2
import com.google.android.gms.internal.ads.rb0
import com.google.android.gms.internal.ads.rc0
import com.google.android.gms.internal.ads.s1_2
import com.google.android.gms.internal.ads.tc_2
import com.google.android.gms.internal.ads.tq1
import com.google.android.gms.internal.ads.w5_2
import com.google.android.gms.internal.ads.wc0
import com.google.android.gms.internal.ads.x71
import com.google.android.gms.internal.ads.xu
import com.google.gson.Gson
import crypto.aes.AesKeyTemplateBuilder
import datasources.ApiClient
import datasources.DataSource
import datasources.NgCache
import experiments.ExperimentRepository
import fileaccess.FileFactory
import images.ImageFactory
import loading.DataFactory
import modules.FactoryModule
import net.talrarel.CertificateLoader
import preferences.PrefsFactory
import providers.Provider
import resources.ResourceProvider
import routes.RouteDatabase
import sale.categories.CategorySource
import sales.SalesRepository
import scoping.DoubleCheck
import sessions.SessionFactory
import signals.SignalFactory
import store.ProductApi
import subscriptions.SubscriptionFactory
import timing.TimeSourceFactory
import tracking.TrackerSource
import videos.VideoRepository
import viewmodels.ViewModelFactory
import watchlist.WatchlistBackup2
import watchlist.WatchlistProps
import watchlist.WatchlistStore
import watchlist.WatchlistUpdater

class AppComponentImpl(
    private val appModule: AppContextHolder,
    private val stetho: StethoProvider,
    private val retrofitModule: RetrofitModule,
    private val sessionModule: di_2,
    private val contextFactory: ContextFactory,
    private val factory: FactoryModule,
    private val appUtils: AppUtils,
    private val resourceProvider: ResourceProvider,
    private val networkModule: AdResponseEncoder,
    private val bindingHolder: a_2,
    private val miscUtils: MiscUtils,
    private val emptyPlaceholder: EmptyPlaceholder

) : AppComponent {

    private val self: AppComponentImpl = this

    private lateinit var dataSourceProvider: Provider<DataSource>
    private lateinit var ngCacheProvider: Provider<NgCache>
    private lateinit var gsonProvider: Provider<Gson>
    private lateinit var mapper: CertificateLoader
    private lateinit var authProvider: Provider<DealsApi>
    private lateinit var coreModule: nf_2
    private lateinit var settingsProvider: Provider<CurrencyMap>
    private lateinit var accountProvider: Provider<SettingsPreferences>
    private lateinit var tokenProvider: Provider<ConsentState>
    private lateinit var mediaSource: wc0
    private lateinit var timeSource: TimeSourceFactory
    private lateinit var catalogueProvider: Provider<ProductApi>
    private lateinit var regionMapProvider: Provider<Map<String, String>>
    private lateinit var ratingSystemMapProvider: Provider<Map<String, ContentRatingSystem>>
    private lateinit var contentAccessor: Provider<SearchRepository>
    private lateinit var configProvider: Provider<WatchlistProps>
    private lateinit var watchlistBackupProvider: Provider<WatchlistBackup2>
    private lateinit var watchlistProvider: Provider<WatchlistStore>
    private lateinit var sessionProvider: Provider<UserSettingsStore>
    private lateinit var primaryTrackerProvider: Provider<TrackerSource>
    private lateinit var secondaryTrackerProvider: Provider<TrackerSource>
    private lateinit var pushProvider: Provider<AppSettings>
    private lateinit var analyticsProvider: Provider<CategorySource>
    private lateinit var adsProvider: Provider<player.ResolutionPreference>
    private lateinit var httpClientProvider: Provider<app.remoteconfig.RemoteConfig>
    private lateinit var eventBusProvider: Provider<SalesRepository<Any>>
    private lateinit var playbackProvider: Provider<PlaybackRepository>
    private lateinit var offlinePlaybackProvider: Provider<PlaybackRepository>
    private lateinit var profileProvider: Provider<ProfileRepository>
    private lateinit var subscriptionProvider: Provider<PublisherVendorsApi>
    private lateinit var prefsProvider: Provider<AdManager>
    private lateinit var dbProvider: Provider<AdManager>
    private lateinit var fileProvider: Provider<AdManager>
    private lateinit var keyValueProvider: Provider<AdManager>
    private lateinit var experimentProvider: Provider<ExperimentRepository>
    private lateinit var imageLoaderProvider: Provider<FileResolver>
    private lateinit var videoProvider: Provider<VideoRepository>
    private lateinit var apiProvider: Provider<ApiClient>
    private lateinit var featureFlagProvider: Provider<ConsentGateway>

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
    private fun initialize() {
        // dataSourceProvider and ngCacheProvider are inputs to gsonProvider, so they are assigned
        // first.
        this.dataSourceProvider =
            DoubleCheck.provider(lu(emptyPlaceholder, 5))
        this.ngCacheProvider =
            DoubleCheck.provider(LazyProviderFactory(emptyPlaceholder, 1))


        // The same gsonProvider object is passed to authProvider, settingsProvider,
        // catalogueProvider, the region and rating map providers, the watchlist providers and
        // subscriptionProvider. It has to be set before all of them.
        this.gsonProvider = DoubleCheck.provider(
            GsonProvider(
                sessionModule,
                this.dataSourceProvider,
                this.ngCacheProvider,
                DoubleCheck.provider(
                    SignalFactory(
                        emptyPlaceholder,
                        6
                    )
                )
            )
        )
        // mapper is a plain instance rather than a DoubleCheck provider; the one object is shared
        // by g21, OkHttpClientProvider and d30.
        this.mapper = CertificateLoader(stetho, tc_2(stetho, 10))
        this.authProvider = DoubleCheck.provider(
            ApiClientFactory(
                retrofitModule,
                g21(stetho, this.mapper),
                this.gsonProvider
            )
        )
        // coreModule is also a plain shared instance; settingsProvider is its first user, and most
        // providers below take it.
        this.coreModule = nf_2(appModule, 9)
        // ResourceLoader is built again for ratingSystemMapProvider with resourceProvider and last
        // argument 1; the two are separate providers.
        this.settingsProvider = DoubleCheck.provider(
            ResourceLoader(
                contextFactory,
                this.coreModule,
                this.gsonProvider,
                0
            )
        )
        // accountProvider is read later by sessionProvider, both playback providers,
        // experimentProvider and videoProvider, and it is returned by getSettingsStore.
        this.accountProvider =
            DoubleCheck.provider(s1_2(appUtils, this.coreModule))
        // The inner PrefsFactory provider is kept in no field, so only tokenProvider reaches it.
        this.tokenProvider = DoubleCheck.provider(
            TaskHolder(
                5,
                appUtils,
                DoubleCheck.provider(
                    PrefsFactory(
                        3,
                        appUtils,
                        this.coreModule
                    )
                )
            )
        )
        // mediaSource and timeSource are used only by the OkHttpClientProvider built for
        // catalogueProvider.
        this.mediaSource = wc0(stetho, 17)
        this.timeSource = TimeSourceFactory(stetho, 3)


        this.catalogueProvider =
            DoubleCheck.provider(
                CatalogueServiceFactory(
                    retrofitModule,
                    OkHttpClientProvider(
                        stetho,
                        this.mediaSource,
                        this.timeSource,
                        DoubleCheck.provider(CatalogueFactory(stetho)),
                        this.mapper
                    ),
                    this.gsonProvider
                )
            )


        // Both map providers feed contentAccessor and are also read directly by
        // createWatchlistState.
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
            )


        // contentAccessor must follow catalogueProvider and both map providers, which it takes as
        // inputs.
        this.contentAccessor = DoubleCheck.provider(
            x71(
                retrofitModule,
                this.catalogueProvider, this.regionMapProvider, this.ratingSystemMapProvider
            )
        )

        // configProvider and watchlistBackupProvider must exist before watchlistProvider, which
        // takes both; createWatchlistState reads watchlistBackupProvider as well.
        this.configProvider =
            DoubleCheck.provider(l_2(appUtils, this.coreModule))


        this.watchlistBackupProvider =
            DoubleCheck.provider(dl1(factory, this.coreModule, this.gsonProvider))


        this.watchlistProvider =
            DoubleCheck.provider(
                rc0(
                    factory,
                    this.coreModule,
                    this.gsonProvider,
                    this.configProvider, this.watchlistBackupProvider
                )
            )


        this.sessionProvider =
            DoubleCheck.provider(SessionFactory(appUtils, this.accountProvider))

        this.primaryTrackerProvider =
            DoubleCheck.provider(CompatFactory(bindingHolder, 5))
        this.secondaryTrackerProvider =
            DoubleCheck.provider(ImageFactory(bindingHolder))

        // pushProvider reads authProvider, so it must stay after that assignment.
        this.pushProvider =
            DoubleCheck.provider(
                kn0(
                    appUtils, this.authProvider, DoubleCheck.provider(
                        DataFactory(5, appUtils, this.coreModule)
                    )
                )
            )

        this.analyticsProvider = DoubleCheck.provider<CategorySource>(LazyProviderFactory(factory, 0))
        this.adsProvider = DoubleCheck.provider(m40(appUtils, DoubleCheck.provider(tq1(appUtils, coreModule))))
        // httpClientProvider is an input to both playback providers and so precedes them.
        this.httpClientProvider = DoubleCheck.provider(RouteDatabase(appUtils, 10))
        this.eventBusProvider = DoubleCheck.provider(SubscriptionFactory(factory, 3))
        // Both playback providers get the same three inputs but come from different factories and
        // stay separate providers.
        this.playbackProvider = DoubleCheck.provider(
            jn0(
                appUtils,
                this.accountProvider,
                this.httpClientProvider
            )
        )
        this.offlinePlaybackProvider = DoubleCheck.provider(
            ProviderFactory(
                appUtils, accountProvider, httpClientProvider
            )
        )
        this.profileProvider =
            DoubleCheck.provider(w5_2(miscUtils, this.coreModule))
        this.subscriptionProvider = DoubleCheck.provider(
            hp2(
                retrofitModule,
                d30(stetho, this.mapper),
                this.gsonProvider
            )
        )
        // These are four separate AdManager providers, each from a different factory over
        // bindingHolder and coreModule.
        this.prefsProvider =
            DoubleCheck.provider(PrefsFactory(2, bindingHolder, this.coreModule))
        this.dbProvider =
            DoubleCheck.provider(ViewModelFactory(bindingHolder, this.coreModule))
        this.fileProvider =
            DoubleCheck.provider(DataFactory(4, bindingHolder, this.coreModule))
        this.keyValueProvider =
            DoubleCheck.provider(TaskHolder(4, bindingHolder, this.coreModule))
        this.experimentProvider =
            DoubleCheck.provider(AesKeyTemplateBuilder(appUtils, this.accountProvider))
        this.imageLoaderProvider =
            DoubleCheck.provider(FileFactory(contextFactory, 7))
        this.videoProvider =
            DoubleCheck.provider(rb0(appUtils, this.accountProvider))
        // apiProvider uses SubscriptionFactory like eventBusProvider, but over emptyPlaceholder
        // with 4 instead of factory with 3; they are distinct providers.
        this.apiProvider = DoubleCheck.provider(
            SubscriptionFactory(
                emptyPlaceholder,
                4
            )
        )
        this.featureFlagProvider =
            DoubleCheck.provider(JsBridge(bindingHolder, this.coreModule))
    }

    override fun getContext(): Context {
        val context = this.appModule.application

        xu.g(context)
        return context
    }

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

    override fun getFeatureFlags(): ConsentGateway {
        return this.featureFlagProvider.get()
    }

    /**
     * Served by authProvider, whose DealsApi comes from retrofitModule, g21 with mapper, and
     * gsonProvider.
     */
    override fun getSubscriptionRepo(): DealsApi {
        return this.authProvider.get()
    }

    override fun getProfileRepo(): ProfileRepository {
        return this.profileProvider.get()
    }

    override fun getTokenStore(): ConsentState {
        return this.tokenProvider.get()
    }

    override fun getApiClient(): ApiClient {
        return this.apiProvider.get()
    }

    override fun getGson(): Gson {
        return this.gsonProvider.get()
    }

    override fun getPlaybackRepo(): PlaybackRepository {
        return this.playbackProvider.get()
    }

    /**
     * Returns the RemoteConfig from httpClientProvider, which is built by RouteDatabase.
     */
    override fun getHttpClient(): RemoteConfig {
        return this.httpClientProvider.get()
    }

    override fun getExperimentRepo(): ExperimentRepository {
        return this.experimentProvider.get()
    }

    override fun getSessionHolder(): UserSettingsStore {
        return this.sessionProvider.get()
    }

    override fun getSettingsStore(): SettingsPreferences {
        return this.accountProvider.get()
    }

    override fun getWatchlistRepo(): WatchlistStore {
        return this.watchlistProvider.get()
    }
}
