/*
 * Declares the settings the server can change: typed flags and limits for ads, the premium
 * subscription, free-use allowances, promotions, the minimum version and the main-app error
 * message, plus raw lookups by key.
 */
package app.remoteconfig

/**
 * The app's remote settings: flags and limits that the server can change, with defaults from
 * res/xml/remote_config_defaults.xml.
 */
interface RemoteConfig {
    val isShowRemoveAds: Boolean
    val removeAdsDuration: Long
    val isAllowAdsOnDetails: Boolean
    val isAllowBannerOnScreenshots: Boolean
    val subscriptionSku: String
    val subscriptionKnownSkus: String
    val historyUnlockLimit: Long
    val isInDetailsPromotionRunning: Boolean
    val isInWatchlistDialogPromotionRunning: Boolean
    val addToStoreUrl: String
    val minVersionCode: Long
    val mainAppErrorMessage: String
    val mainAppErrorTitle: String
    val mainAppErrorIconVariant: Long
    val isActivateMainAppErrorMessage: Boolean
    val watchlistFreeLimit: Long
    val priceHistoryFreeLimit: Long
    val priceComparisionFreeLimit: Long
    val isAllowFreeUsagesOfPriceHistory: Boolean
    val priceComparisionUnlockLimit: Long
    val isAllowAdsOnLists: Boolean
    val isInListPromotionRunning: Boolean
    val isWarmUpHistoryAdOnDetailsLunch: Boolean

    /**
     * Raw lookups by key, for settings that have no named property here.
     */
    fun getString(key: String): String
    fun getBoolean(key: String): Boolean
    fun getLong(key: String): Long
    fun requestImmediateUpdate()
    fun fetchConfig()
}
