package app.product.list

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import ads.AdState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingDetailsStore
import com.google.android.gms.ads.nativead.NativeAd
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.counters.CounterConfig
import app.filter.FilterSettings
import app.logging.Logger
import app.store.ItemListResponse
import app.store.StoreItem
import app.inject.AppComponentHolder
import model.AnonymousUser
import model.LoadState
import placeholders.AdPlaceholder
import placeholders.HeaderPlaceholder
import placeholders.LoadingPlaceholder
import sale.categories.CounterType
import telemetry.AnalyticsLogger
import telemetry.CrashReporter
import java.io.IOException

/**
 * ViewModel for fetching and managing a paginated list of items, including ads and analytics events.
 */
abstract class ProductListViewModel : ViewModel() {


    ///////////////////////
    // Private Variables //
    ///////////////////////

    private var isLoading = false
    /**
     * Consecutive failures; reset to zero after each successful page, compared against maxRetries.
     */
    private var errorCount = 0
    /**
     * Continuation from the last response, passed with the next page request; cleared on reset.
     */
    private var nextPageToken: String? = null

    val itemsLiveData = MutableLiveData<List<Any>>()

    val loadStateLiveData = MutableLiveData<LoadState>()

    /**
     * Only real store items; its size is the offset for the next page and is compared with
     * totalItems.
     */
    internal val loadedEntries = ArrayList<StoreItem>()

    // This list holds full contents (entries + ads); it is easier to maintain compared
    // to loadedEntries where adds are handled as separate entry.
    internal val displayItems = ArrayList<Any>()
    /**
     * Index where the first ad was inserted, or -1 when none has been placed since the last reset.
     */
    private var adPosition = -1

    // Checks if are there more data to be retrieved
    private var hasMore = true

    private val disposables = CompositeDisposable()

    private val pageSize = 10

    private val prefetchThreshold = 10

    private val maxRetries = 2


    /////////////////////
    // Protected Fields
    /////////////////////

    protected val adLoader = AppComponentHolder.appComponent.listAdManager()

    private val categorySource = AppComponentHolder.appComponent.counterStore()

    /**
     * counterType and isCounterEnabled are read during construction, before subclass initializers
     * run, so overrides must not depend on subclass state.
     */
    private val filterComponent = AppComponentHolder.appComponent
        .filterSubComponent(CounterConfig(counterType, isCounterEnabled))

    val filterState = filterComponent.filterState()

    /** The stored sorting and filter; load() gives the ones the user applies. */
    val filterSettings = filterComponent.filterSettingsStore()


    ////////////////////
    // Abstract methods
    ///////////////////

    /**
     * Fetches a paginated list of items from the appropriate API endpoint.
     *
     * @param region The region to fetch items from.
     * @param offset The offset for pagination (number of items to skip).
     * @param limit The maximum number of items to fetch per request.
     * @param nextPageToken Optional token for continuing a previous request.
     * @return A request emitting the [ItemListResponse] with the fetched items.
     */
    protected abstract fun fetchItems(
        region: String,
        offset: Int,
        limit: Int,
        nextPageToken: String?
    ): Single<ItemListResponse>

    protected abstract val counterType: CounterType
    protected abstract val isCounterEnabled: Boolean


    /////////////
    // Protected
    ////////////

    open fun shouldShowHeader(): Boolean {
        return false
    }


    /////////////////
    // Helper methods
    ////////////////

    fun buildFilterQuery(): String {
        // Each part is added only when non-empty, e.g. sort "price:asc" with no other filters
        // gives "|sort=price:asc".
        val sort = filterState.sort().let { if (it.isEmpty()) "" else "|sort=$it" }
        val genres = filterState.getFilter().let { if (it.isEmpty()) "" else "|genres=$it" }
        val priceRange =
            filterState.settings().priceRangeText().let { if (it.isEmpty()) "" else "|price-range=$it" }
        val contentRating = filterState.settings().contentRating.let {
            if (it.isEmpty()) "" else "|content-rating=$it"
        }
        return sort + genres + priceRange + contentRating
    }

    private fun loadInitialItems() {
        // Items already loaded are republished as they are instead of being fetched again.
        if (loadedEntries.isNotEmpty()) {
            itemsLiveData.postValue(displayItems)
            return
        } else {
            loadStateLiveData.postValue(LoadState.LOADING_INITIAL)
            val items = ArrayList<Any>()

            if (shouldShowHeader()) {
                items.add(HeaderPlaceholder())
            }

            // Shows pageSize + 1 skeleton rows, and the fourth one is an ad slot when ads are
            // allowed.
            repeat(times = pageSize + 1) {
                if (it == 3 && canShowAds()) {
                    AppComponentHolder.appComponent.listAdManager().preload()
                    items.add(AdPlaceholder())
                    manageAdsUpdates()
                } else {
                    items.add(LoadingPlaceholder())
                }
            }
            itemsLiveData.postValue(items)
            isLoading = true
        }

        // When automatic loading is switched off, only the skeleton rows are shown.
        if (!autoLoadEnabled) {
            return
        }

        val single = fetchItems(
            region = AppComponentHolder.countrySubComponent.region(),
            offset = 0,
            limit = pageSize,
            nextPageToken = null
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable = single.doFinally { isLoading = false }.subscribe(
            { response ->
                val totalItems = response.totalItems

                // With no results and a visible count, only the count is updated and the price
                // bounds and rating counts are kept.
                if (totalItems == 0 && filterState.settings().isFiltered()) {
                    filterState.setResultCount(0)
                } else {
                    filterState.setPriceBounds(
                        response.priceRange.from ?: -1f,
                        response.priceRange.to ?: -1f
                    )
                    // -1 hides the count when the settings do not show it.
                    filterState.setResultCount(
                        if (filterState.settings().isFiltered()) response.totalItems else -1
                    )
                    filterState.setContentRatingCounts(HashMap(response.contentRatingCounter))
                }

                filterSettings.save(filterState.settings())

                val responseItems = response.items

                if (responseItems.isEmpty()) {
                    loadStateLiveData.postValue(LoadState.NO_ITEMS)
                } else {
                    loadedEntries.addAll(responseItems)
                    displayItems.addAll(responseItems)
                    nextPageToken = response.continuationToken

                    val items = displayItems
                    synchronized(items) {
                        val addHeader = shouldShowHeader()
                        if (addHeader) {
                            // The billing header goes at index 0, so the first item row moves to
                            // index 1.
                            items.add(0, BillingDetailsStore.load())
                        }

                        if (canShowAds()) {
                            manageAdsUpdates()
                            // Ad slot after the fourth row with a header, else after the third, else at the end
                            adPosition = when {
                                items.size > 4 && addHeader -> 4
                                items.size > 3 -> 3
                                else -> items.lastIndex + 1
                            }
                            val ad = adLoader.nextAd() ?: AdPlaceholder()
                            // A placeholder is inserted only while ads are still loading, so that
                            // a later fill can replace it.
                            if (ad is NativeAd || adLoader.state() is AdState.Loading) {
                                items.add(adPosition, ad)
                            }
                        }
                    }

                    loadStateLiveData.setValue(LoadState.DONE_INITIAL)
                    itemsLiveData.setValue(displayItems)
                    errorCount = 0

                    // Stop paging once every reported item is loaded, otherwise request the next
                    // page at once.
                    if (loadedEntries.size == response.totalItems) {
                        // All items consumed
                        hasMore = false
                    } else {
                        loadMoreItems()
                    }

                    categorySource.updateCategories(response.counters)
                }
            },
            { error -> onLoadError(error, true) }
        )
        // isLoading is cleared when the request ends, whether it succeeded or failed.
        disposables.add(disposable)
    }

    private fun onLoadError(error: Throwable, initial: Boolean) {
        // With maxRetries 2, the first failure retries once and the second reports an error and
        // stops paging.
        if (++errorCount < maxRetries) {
            // retry loading after error
            if (initial) loadInitialItems() else loadMoreItems()
        } else {
            loadStateLiveData.postValue(if (initial) LoadState.ERROR_INITIAL else LoadState.ERROR)
            hasMore = false
        }
        // Network IOExceptions are expected and are not sent to crash reporting.
        if (error !is IOException) CrashReporter.recordException(error)
    }

    /**
     * Loads more items when the user scrolls to the end of the list.
     * Appends new items to the current list and updates pagination state.
     * Called by the scroll listener in RecyclerView when reaching the prefetch threshold.
     */
    fun loadMoreItems() {
        isLoading = true
        loadStateLiveData.postValue(LoadState.LOADING_MORE)

        // Adds only one trailing loading row, even if more calls are made.
        if (displayItems.lastOrNull() !is LoadingPlaceholder) {
            synchronized(displayItems) {
                displayItems.add(LoadingPlaceholder())
                itemsLiveData.postValue(displayItems)
            }
        }

        Logger.debug("Loading position: ${loadedEntries.size}")

        // The offset counts only real entries, not the header, ads or placeholders.
        val single = fetchItems(
            region = AppComponentHolder.countrySubComponent.region(),
            offset = loadedEntries.size,
            limit = pageSize,
            nextPageToken = nextPageToken
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable = single.doFinally { isLoading = false }.subscribe(
            { response ->
                loadedEntries.addAll(response.items)
                // The trailing loading row makes way for the page it stood for.
                displayItems.removeAll { it is LoadingPlaceholder }
                displayItems.addAll(response.items)
                nextPageToken = response.continuationToken

                // Paging stops after the last page; every page, the last one too, is shown.
                if (loadedEntries.size == response.totalItems) {
                    // All items consumed
                    hasMore = false
                } else {
                    errorCount = 0
                }
                loadStateLiveData.setValue(LoadState.DONE)
                itemsLiveData.setValue(displayItems)

                categorySource.updateCategories(response.counters)
            },
            { onLoadError(it, false) }
        )
        disposables.add(disposable)
    }

    // Ads section //

    /**
     * Replaces [AdPlaceholder] entries in the displayItems list with loaded native ads
     * as long as the list holds fewer native ads than [frequencyCap].
     *
     * @param frequencyCap The maximum number of native ads allowed in the list.
     */
    internal fun fillAdSlots(frequencyCap: Int) {
        var dirty = false
        val placeholderIndexes = ArrayList<Int>()
        var loadedNativeAdCount = 0
        synchronized(displayItems) {
            // Collect the placeholder indexes and count the ads already shown, to enforce the cap.
            displayItems.forEachIndexed { index, item ->
                if (item is AdPlaceholder) placeholderIndexes.add(index)
                if (item is NativeAd) loadedNativeAdCount = loadedNativeAdCount.inc()
            }

            for (i in placeholderIndexes) {
                // Slots beyond the cap, or with no ad ready, remain placeholders.
                if (loadedNativeAdCount < frequencyCap) {
                    // Replace the ad item with a new one
                    val nativeAd = adLoader.nextAd()
                    if (nativeAd != null) {
                        displayItems[i] = nativeAd
                        loadedNativeAdCount = loadedNativeAdCount.inc()
                        dirty = true
                    }
                }
            }
        }

        if (dirty) {
            itemsLiveData.postValue(displayItems)
        }
    }

    /**
     * Each call adds another subscription, which stays until reset or onCleared.
     */
    private fun manageAdsUpdates() {
        val loader = adLoader
        val adStates = loader.adStates()
        val subscription = adStates.subscribe(
            { adState ->
                when (adState) {
                    is AdState.Loading -> Unit
                    is AdState.LoadingMoreAds -> fillAdSlots(adState.count)
                    is AdState.AdsLoaded -> fillAdSlots(1_000)
                    is AdState.Completed -> {
                        val dirtyIndexes = ArrayList<Int>()
                        val deadIndexes = ArrayList<Int>()

                        synchronized(displayItems) {
                            displayItems.forEachIndexed { index, item ->
                                if (item is AdPlaceholder) dirtyIndexes.add(index)
                            }
                            for (i in dirtyIndexes) {
                                val nativeAd = adLoader.nextAd()
                                if (nativeAd != null) {
                                    // Replace the ad item with a new one
                                    displayItems[i] = nativeAd
                                } else {
                                    deadIndexes.add(i)
                                }
                            }

                            // Remove dead entries
                            if (deadIndexes.isNotEmpty()) {
                                // Removed in reverse order so that earlier indexes stay valid
                                // while later ones are deleted.
                                for (i in deadIndexes.asReversed()) {
                                    displayItems.removeAt(i)
                                }
                            }
                            itemsLiveData.postValue(displayItems)
                        }
                    }
                }
            }
        )
        disposables.add(subscription)
    }

    fun canShowAds(): Boolean {
        // Ads need a signed-in user, ads enabled, consent given and no active premium.
        return if (AppComponentHolder.userSubComponent.userType != AnonymousUser) {
            if (AppComponentHolder.appComponent.remoteConfig().isAllowAdsOnLists) {
                if (AppComponentHolder.appComponent.consentGateway().canRequestAds()) {
                    !AppComponentHolder.appComponent.userSettingsStore().isFreePremium()
                } else false
            } else false
        } else false
    }

    /////////////
    // Public //
    ////////////

    /** Shows the list: the pages loaded so far, or else the first page. */
    fun prepare() {
        loadInitialItems()
    }

    /** Applies the sorting and filter that the user chose; the list reloads with them. */
    fun setFilterSettingsLiveData(settings: FilterSettings) {
        filterState.update(settings)
        filterSettings.publish(settings)
    }

    /**
     * Resets the ViewModel to its initial state and triggers a reload of the list.
     */
    fun reset(trackFilters: Boolean) {
        // Cancel the pending requests and ad subscriptions before clearing, so that old responses
        // cannot fill the new list.
        disposables.clear()
        itemsLiveData.setValue(emptyList())
        loadedEntries.clear()
        displayItems.clear()
        adPosition = -1
        hasMore = true
        errorCount = 0
        loadStateLiveData.postValue(LoadState.DONE_INITIAL)
        nextPageToken = null
        // Reload before logging, so the analytics reflect the filters that triggered this load.
        loadInitialItems()

        if (trackFilters) {
            if (filterState.sort().isNotEmpty()) {
                AnalyticsLogger.logEvent("sorting_changed", null)
                // Colons become underscores in the event name, e.g. "price:asc" gives
                // "sorting_applied_price_asc".
                AnalyticsLogger.logEvent(
                    "sorting_applied_" + filterState.sort().replace(":", "_"), null
                )
            }
            if (filterState.getFilter().isNotEmpty()) {
                AnalyticsLogger.logEvent("filter_changed", null)
                AnalyticsLogger.logEvent(
                    "filter_applied_" + filterState.getFilter().replace(" & ", "_")
                        .replace(" ", "_").lowercase(), null
                )
            }
            if (filterState.isSortReversed()) {
                AnalyticsLogger.logEvent(
                    "sorting_reversed_applied", null
                )
            }
            // -1 means no price bound is chosen.
            if (filterState.settings().priceFromSelected > -1 || filterState.settings().priceToSelected > -1) {
                AnalyticsLogger.logEvent(
                    "filter_applied_price_range", null
                )
            }
            if (filterState.settings().contentRating != "") {
                AnalyticsLogger.logEvent(
                    "filter_applied_content_rating", null
                )
            }
        }
    }

    /**
     * Cleans up resources when the ViewModel is no longer in use.
     * Disposes all Rx subscriptions to prevent memory leaks.
     */
    override fun onCleared() {
        disposables.clear()
    }


    /////////////
    // Scroller
    ////////////

    /**
     * Listener for scroll events in RecyclerView to trigger pagination.
     * Fetches more items when the user nears the end of the list.
     */
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only a downward scroll with no request in flight and more pages left can trigger
            // paging.
            if (dy > 0 && !isLoading && hasMore) { // Scrolling down
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = displayItems.size

                // Prefetch once the last visible row is within prefetchThreshold of the end of the
                // list, which includes the ads and placeholders.
                if (lastVisibleItem > totalItemCount - prefetchThreshold) {
                    loadMoreItems()
                }
            }
        }
    }


    ///////////////////
    // Companion object
    ///////////////////

    companion object {
        /**
         * Shared by every instance; when false, loadInitialItems shows only the skeleton rows.
         */
        var autoLoadEnabled = true // Allows loadInitialItems to request data
    }
}
