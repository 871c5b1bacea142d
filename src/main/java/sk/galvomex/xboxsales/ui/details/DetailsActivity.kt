/*
 * Shows the details screen for one store product and gates its price-history chart and price
 * comparison behind unlocks, rewarded ads and consent. The product comes from a JSON extra decoded
 * at once, or else it is fetched by id and handed to StorePageConsumer. onCreate binds the
 * product, and when no history came with it, loadHistory fetches one; renderPriceHistory then
 * builds the chart data in handleHistoryData and shows it. Click handlers set pending flags such
 * as awardMessagePending, comparisonRewardPending and adsRemoved, and onResume reads and clears
 * them, so their effects appear when the screen comes back to the front. Every RxJava subscription
 * goes into disposables, which is cleared only in onDestroy.
 */
package sk.galvomex.xboxsales.ui.details

import app.inject.AppComponentHolder
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsClient
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.actions.HistoryConsentListener
import androidx.lifecycle.Observer
import com.google.android.gms.ads.nativead.NativeAd
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.jobs.MoveViewJob
import com.xbox_deals.sales.R
import bindings.ImageLoader
import app.store.StoreItem
import app.store.PriceHistoryResponse
import app.usertype.AnonymousUser
import app.actions.DateAxisFormatter
import app.actions.ProductLinkMapper
import app.actions.unicodeWrap
import app.actions.createLocalizedFormatter
import app.watchlist.BaseRewardActivity
import app.logging.Logger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.actions.ComparisonConsentListener
import app.pricing.PriceHistory
import app.ui.listeners.CoverClickListener
import app.ui.listeners.CustomTabsConnection
import app.ui.listeners.DetailsActionClickListener
import app.ui.listeners.DiscountLambda
import app.ui.listeners.ErrorToastConsumer
import app.ui.listeners.PremiumClickListener
import app.ui.listeners.StorePageConsumer
import app.sales.binding.GameDetailsBinding
import app.ui.dialogs.PriceComparisonDialog
import app.ui.dialogs.RemoveAdsDialog
import app.ui.dialogs.RewardHistoryUnlockFragment
import app.ui.dialogs.WatchlistPremiumDialog
import app.ui.listeners.DetailsScrollListener
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import sk.galvomex.xboxsales.ui.comparision.PriceComparisonActivity
import app.ui.listeners.ActionClickListener
import app.main.MultiClickListener
import telemetry.AnalyticsLogger

class DetailsActivity : BaseRewardActivity() {
    companion object {
        const val defaultZero = 0
    }

    // True when ads may be shown: not a premium user, ads enabled and not removed.
    val isInStore: Boolean
        get() = AppComponentHolder.userSubComponent.userType != AnonymousUser
                && BaseRewardActivity.getRemoteConfig().isAllowAdsOnDetails
                && !AppComponentHolder.appComponent.userSettingsStore().isFreePremium()

    /**
     * Set in onCreate and nulled at the end of onDestroy. Almost every method dereferences it with
     * !!, so calls outside that span throw, unless caught as in setAdLoading.
     */
    var binding: GameDetailsBinding? = null
    /**
     * Filled by injectDependencies from the intent. onCreate uses it only when productDetails is
     * null.
     */
    var productId: String? = null
    /**
     * JSON form of a StoreItem. When present, onCreate decodes it and skips the network fetch by
     * productId.
     */
    var productDetails: String? = null
    lateinit var item: StoreItem
    /**
     * Lets callers check for a product without the exception that reading an uninitialized
     * lateinit throws.
     */
    val itemOrNull: StoreItem? get() = if (this::item.isInitialized) item else null
    /**
     * Stored only after bindCustomTabsService returns without throwing, so onDestroy unbinds only
     * a connection that was actually bound.
     */
    var chromeConnection: CustomTabsConnection? = null
    /**
     * Set when the reward-history dialog opens and kept across recreation under
     * "shouldShowAwardMessage". onResume clears it after showing at most one unlock toast.
     */
    var awardMessagePending: Boolean = false
    var historyAdPending: Boolean = false
    var comparisonAdPending: Boolean = false
    /**
     * Read once in onResume, which clears it before opening the comparison, so one reward opens
     * the comparison only once.
     */
    var comparisonRewardPending = false
    /**
     * Set by the ad callback in onScreenReady; the visible changes run in the next onResume, which
     * then resets it.
     */
    var adsRemoved: Boolean = false

    /**
     * Holds the product fetch, the history fetch and the chart work, so clearing it in onDestroy
     * stops all of them from touching the released binding.
     */
    val disposables = CompositeDisposable()

    /**
     * Decides which of the history chart and the price teaser setContentVisible shows.
     */
    fun isHistoryUnlocked(): Boolean =
        AppComponentHolder.appComponent.historyUnlock().isAllowed()

    /**
     * The parameter shadows the item field. When the watchlist is full, the item is saved as JSON
     * in pendingWatchlistItem and the premium dialog opens instead of adding it.
     */
    override fun onItemAction(item: StoreItem, inWatchlist: Boolean) {
        val watchlist = AppComponentHolder.appComponent.watchlistStore()
        if (inWatchlist) {
            watchlist.removeItem(item)
        } else {
            if (!watchlist.canAdd()) {

                pendingWatchlistItem = AppComponentHolder.appComponent.gson().toJson(item)
                WatchlistPremiumDialog().show(supportFragmentManager, "WatchlistPremiumDialog")
                AnalyticsLogger.logEvent("watchlist_limit_reached", mapOf("source" to "suggestions"))
                // Returning here skips the bookmark update below, so the icon stays unchecked
                // while the item is not in the watchlist.
                return
            }
            watchlist.add(item)
        }
        // The bound flag flips only after the store call has run, so it follows the watchlist
        // state.
        binding!!.setInWatchlist(!inWatchlist)
    }

    override fun setAdLoading(loading: Boolean) {
        // binding!! throws once onDestroy has nulled the binding; the catch logs that instead of
        // crashing a late ad callback.
        try {
            val currentBinding = binding!!
            currentBinding.vProgressBackground.visibility = if (loading) View.VISIBLE else View.GONE
            currentBinding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            Logger.Forest.error(e)
        }
    }

    /**
     * Absent keys leave the fields null, which onCreate treats as "nothing to load".
     */
    override fun injectDependencies() {
        val intentBundle = intent.extras
        if (intentBundle != null) {
            if (intentBundle.containsKey("productId")) {
                productId = intentBundle.getString("productId")
            }
            if (intentBundle.containsKey("productDetails")) {
                productDetails = intentBundle.getString("productDetails")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate reads the fields that injectDependencies fills, so they must be set before this
        // point. If both are null, item stays uninitialized and the item-dependent block below is
        // skipped.
        val details = productDetails
        if (details != null) {
            item = AppComponentHolder.appComponent.gson().fromJson(details, StoreItem::class.java)
        } else {
            val id = productId
            if (id != null) {
                val country = AppComponentHolder.countrySubComponent.country()
                // The request runs on the io scheduler. ProductLinkMapper and the consumers run on
                // the main thread, since flatMap follows observeOn. The result goes to
                // StorePageConsumer with the id; errors go to ErrorToastConsumer.
                val disposable = AppComponentHolder.appComponent.productApi()
                    .getProductsByIds(country.code, country.id, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(ProductLinkMapper(country))
                    .subscribe(StorePageConsumer(this, id), ErrorToastConsumer(this))
                disposables.add(disposable)
            }
        }

        binding = GameDetailsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)

        // True only on the JSON path, because the network path never assigns item in this method.
        if (this::item.isInitialized) {
            supportPostponeEnterTransition()
            // The cover icon's transition name is the product id, which pairs it with a shared
            // element of the same name.
            ViewCompat.setTransitionName(binding!!.layoutIcon.ivIcon, item.productId)
            // A native ad is taken from detailsAdManager only when isInStore holds; otherwise the
            // binding gets null.
            val nativeAd: NativeAd? = if (isInStore) {
                AppComponentHolder.appComponent.detailsAdManager().nextAd()
            } else {
                null
            }
            bindItem(item, nativeAd)
            // History fetched separately only when the JSON carried none. Otherwise bindItem has
            // already rendered it.
            if (item.priceHistory == null) {
                loadHistory(item.productId)
            }

            // Preconnect to the store page so Chrome can open it faster
            val connection = CustomTabsConnection(item.url)
            try {
                // Binds only to the "com.android.chrome" package. If binding throws,
                // chromeConnection stays null.
                CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", connection)
                chromeConnection = connection
            } catch (e: Exception) {
                // Custom tabs warm-up is optional
            }
        }

        val billingDetails = AppComponentHolder.appComponent.profileRepo().billingDetails()
        // Uses the activity as lifecycle owner, so DiscountLambda stops receiving billing updates
        // once the screen is destroyed.
        billingDetails.observe(this, Observer(DiscountLambda(this)))
        binding!!.scrollView.setOnScrollChangeListener(DetailsScrollListener(this))
        binding!!.ivCrown.visibility =
            if (AppComponentHolder.userSubComponent.userType == AnonymousUser) {
                View.GONE
            } else {
                View.VISIBLE
            }
        setSupportActionBar(binding!!.toolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            // A single space keeps the toolbar title visually empty.
            ab.title = " "
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_inver_24dp)
        }

        // With this remote flag on, the rewarded history ad is loaded early, before any tap on the
        // history unlock.
        if (BaseRewardActivity.getRemoteConfig().isWarmUpHistoryAdOnDetailsLunch) {
            AppComponentHolder.appComponent.historyAdManager().loadIfNeeded()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // All four conditions must hold for the remove-ads item. For example, a session day count
        // of 4 passes the > 3L check, and 3 does not.
        if (isInStore && AppComponentHolder.appComponent.remoteConfig().isShowRemoveAds
            && AppComponentHolder.appComponent.profileRepo().isPurchaseAvailable
            && AppComponentHolder.appComponent.userSettingsStore().getAbsoluteSessionsDayCount() > 3L
        ) {
            menuInflater.inflate(R.menu.menu_remove_ads, menu)
        }

        menuInflater.inflate(R.menu.menu_share, menu)
        val shareItem = menu.findItem(R.id.share)
        // Share uses a custom action view, so its click goes through ActionClickListener rather
        // than onOptionsItemSelected.
        shareItem?.actionView?.setOnClickListener(ActionClickListener(this, 1))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes through onBackPressed, so the toolbar arrow acts like the system back
            // button.
            android.R.id.home -> onBackPressed()
            R.id.remove_ads -> {
                AnalyticsLogger.logEvent("remove_ads_clicked", null)
                RemoveAdsDialog().show(supportFragmentManager, "RemoveAdsPremiumDialog")
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Handled ids return true. Unknown ids return early from the else branch with the
        // superclass result.
        return true
    }

    /**
     * Dismisses each dialog by the tag it was shown under, then re-runs both the history
     * visibility choice and onCreateOptionsMenu, so the remove-ads conditions are checked again.
     */
    override fun clearPending() {
        super.clearPending()
        dismissFragmentByTag("WatchlistPremiumDialog")
        dismissFragmentByTag("WatchlistAdDialog")
        dismissFragmentByTag("ComparisionAdUnlockDialog")
        dismissFragmentByTag("ComparisionPremiumAdDialog")
        setContentVisible(isHistoryUnlocked())

        supportInvalidateOptionsMenu()
    }

    /**
     * Binds the product, its watchlist state and the ad, renders any embedded history, and wires
     * the click listeners. It then fills the cover header and the discount badge.
     */
    fun bindItem(gameItem: StoreItem, ad: NativeAd?) {
        val binding = binding!!
        binding.setViewModel(gameItem)
        binding.setInWatchlist(AppComponentHolder.appComponent.watchlistStore()
            .contains(gameItem.productId))
        binding.setBookmarkListener(this)
        binding.executePendingBindings()
        binding.setAd(ad)

        val priceHistory = gameItem.priceHistory
        if (priceHistory != null) {
            renderPriceHistory(priceHistory)
        }

        binding.bAd.setOnClickListener(DetailsActionClickListener(this, 0))
        binding.bBecomePremium.setOnClickListener(PremiumClickListener(this))
        binding.vCompare.setOnClickListener(MultiClickListener(this, 1))

        val headerBinding = binding.layoutIcon
        ImageLoader.loadImage(headerBinding.ivIcon, gameItem.coverBox)
        headerBinding.coverLayout.setOnClickListener(
            CoverClickListener(this, gameItem)
        )

        // A non-discounted item hides both the badge background and the percentage text.
        if (gameItem.priceDetails.isDiscounted()) {
            ImageLoader.setDiscount(headerBinding.tvPercentage, gameItem.priceDetails.discountPercentage)
            if (gameItem.priceDetails.discountPercentage == -100) {
                headerBinding.tvPercentage.translationX =
                    resources.getDimensionPixelSize(R.dimen.dp2).toFloat()
            }

            // This is a substring test: the membership colour applies when the primary membership
            // string contains the subscription name.
            if (this.getString(R.string.primary_membership_name)
                    .contains(gameItem.priceDetails.subscription.name)
            ) {
                headerBinding.discountLayout.backgroundTintList = ColorStateList
                    .valueOf(ContextCompat.getColor(this, R.color.primary_membership))
            }
        } else {
            headerBinding.discountLayout.visibility = View.GONE
            headerBinding.tvPercentage.visibility = View.GONE
        }

    }

    /**
     * Fills in a missing minimum, binds the history, then builds the chart pair and binds it.
     * Chart data and the chart-or-teaser choice are applied on the main thread.
     */
    fun renderPriceHistory(priceHistory: PriceHistory) {
        // A negative minimum means none is stored. For regular prices 19.99, 9.99 and 14.99 the
        // loop sets 9.99. With no regular records, min stays MAX_VALUE and the stored value stays
        // negative.
        if (priceHistory.minHistoryPrice < 0f) {
            // No stored minimum: derive it from the regular records
            var min = Float.MAX_VALUE
            for (record in priceHistory.regularRecords) {
                if (record.price < min) min = record.price
            }
            // This writes into the passed PriceHistory object, so later readers of the same object
            // see the derived minimum.
            if (min < Float.MAX_VALUE) priceHistory.minHistoryPrice = min
        }
        binding!!.setHistory(priceHistory)
        disposables.add(
            Single.just(handleHistoryData(priceHistory))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pricePair, t ->
                    if (pricePair != null) {
                        binding!!.setPricePair(pricePair)
                        binding!!.executePendingBindings()
                        // Runs after the chart pair is bound, so the history view is only made
                        // visible once it has data.
                        setContentVisible(isHistoryUnlocked())
                    }
                    if (t != null) {
                        t.printStackTrace()
                    }
                }
        )
    }

    // Builds the chart data: one x step per distinct day of the regular price,
    // membership prices are placed on the same days.
    private fun handleHistoryData(priceHistory: PriceHistory): Pair<LineData, DateAxisFormatter> {
        // Each regular record is walked one day at a time, from its start up to, but not
        // including, its end, and never later than tomorrow from now. A day's formatted key gets
        // the next x only on first sight. An overlapping record can only lower that day's price.
        val regular = priceHistory.regularRecords
        val formatter = createLocalizedFormatter()
        val dayFormatter = DateTimeFormat.mediumDate()
            .withLocale(AppComponentHolder.countrySubComponent.locale())
        val map = LinkedHashMap<String, Entry>()
        val dayLabels = ArrayList<String>()
        var nextX = 0f

        val futureMillis = DateTime().plusDays(1).millis
        for (record in regular) {
            val endMillis = record.endDate.millis
            var day = record.startDate
            while (day.millis < endMillis && day.millis <= futureMillis) {
                val dayKey = formatter.print(day)
                val existing = map[dayKey]
                // Example with two records: A covers day 1 to day 3 at 20, and B covers day 2 to
                // day 4 at 15. A adds day 1 at x 0 and day 2 at x 1, both at 20. B lowers day 2 to
                // 15 and adds day 3 at x 2.
                if (existing != null) {
                    if (existing.y > record.price) {
                        map[dayKey] = Entry(existing.x, record.price)
                    }
                } else {
                    map[dayKey] = Entry(nextX, record.price)
                    nextX += 1f
                }
                dayLabels.add(dayFormatter.print(day))
                day = day.plusDays(1)
            }
        }
        // LinkedHashMap keeps insertion order, so the entries are in ascending x.
        val regularSet = LineDataSet(map.values.toList(), "")
        regularSet.setDrawCircles(false)
        regularSet.setDrawValues(false)
        regularSet.setLineWidth(2f)
        regularSet.setColor(
            ContextCompat.getColor(
                AppComponentHolder.appComponent.context(), R.color.chart_regular_price
            )
        )
        val data = Triple(regularSet, map, dayLabels)

        // Membership records add one line each. They reuse the regular map's x for each day, so
        // both lines share one axis.
        val membershipSets = ArrayList<LineDataSet>()
        val memFutureMillis = DateTime().plusDays(1).millis
        val memDayFormatter = createLocalizedFormatter()
        for (record in priceHistory.membershipRecords) {
            val recordEndMillis = record.endDate.millis
            var recordBoundDay = record.startDate
            val dates = ArrayList<Entry>()
            while (recordBoundDay.millis < recordEndMillis && recordBoundDay.millis <= memFutureMillis) {
                val hit = data.second[memDayFormatter.print(recordBoundDay)]
                // Days with no regular entry get no membership point, so membership prices outside
                // the regular coverage are left out.
                if (hit != null) {
                    dates.add(Entry(hit.x, record.price))
                }
                recordBoundDay = recordBoundDay.plusDays(1)
            }
            val set = LineDataSet(dates, "")
            set.setDrawCircles(false)
            set.setDrawValues(false)
            set.setLineWidth(2f)
            set.setColor(
                ContextCompat.getColor(
                    AppComponentHolder.appComponent.context(), R.color.primary_membership
                )
            )
            membershipSets.add(set)
        }

        // The regular line is the first data set, and the membership lines follow in record order.
        val lineData = LineData(data.first)
        for (set in membershipSets) {
            lineData.addDataSet(set)
        }
        // The axis formatter gets the day labels together with the ordered day keys.
        return Pair(lineData, DateAxisFormatter(data.third, data.second.keys))
    }

    fun setContentVisible(show: Boolean) {
        val priceTeaser: Group = binding!!.gPriceTeaser
        val history: View = binding!!.clHistory
        if (show) {
            history.visibility = View.VISIBLE
            // Showing history hides the price teaser, and the reverse, so exactly one of the two is
            // visible.
            priceTeaser.visibility = View.GONE
        } else {
            history.visibility = View.GONE
            priceTeaser.visibility = View.VISIBLE
        }

    }

    override fun onResume() {
        super.onResume()
        Logger.Forest.debug("onResume")

        // Checked on every resume, because the unlock can change while the screen is in the
        // background.
        setContentVisible(isHistoryUnlocked())
        // Shows the toast only when the pending dialog actually led to an unlock. The flag is
        // cleared either way, so an unused dialog is forgotten.
        if (awardMessagePending && isHistoryUnlocked()) {
            // The allowed-until time is formatted as HH:mm and wrapped by unicodeWrap before it
            // goes into the string.
            val until = AppComponentHolder.appComponent.historyUnlock()
                .getAllowTill().toString("HH:mm").unicodeWrap()
            Toast.makeText(
                this,
                getString(R.string.history_ad_unlocked_till, until),
                Toast.LENGTH_LONG
            )
                .show()
            AnalyticsLogger.logEvent("reward_history_rewarded", null)
        }
        awardMessagePending = false

        // Runs once after the ad callback sets adsRemoved. The two try blocks keep a failed hide
        // or toast from skipping the menu update and the result.
        if (adsRemoved) {
            try {
                binding!!.nativeAdView.visibility = View.GONE
            } catch (e: Exception) {
                // Best-effort
            }
            try {
                Toast.makeText(this, R.string.ads_were_removed, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // Best-effort
            }
            binding!!.toolbar.menu?.findItem(R.id.remove_ads)?.isVisible = false
            val result = Intent()
            result.putExtra("adsRemoved", true)
            // Returns RESULT_OK with "adsRemoved" set to true, so the launching screen can read it
            // from its result.
            setResult(RESULT_OK, result)
            adsRemoved = false
        }

        // The flag is cleared first. The until time is read before reset() is called on the same
        // unlock.
        if (comparisonRewardPending) {
            comparisonRewardPending = false
            val until = AppComponentHolder.appComponent.comparisonUnlock()
                .getAllowTill().toString("HH:mm").unicodeWrap()

            AppComponentHolder.appComponent.comparisonUnlock().reset()

            Toast.makeText(
                this,
                getString(R.string.price_comparison_unlocked_till, until),
                Toast.LENGTH_SHORT
            )
                .show()
            AnalyticsLogger.logEvent("price_comparison_ad_rewarded", null)
            openPriceComparison()
        }
    }

    /**
     * The callback only records the removal in settings and sets adsRemoved. onResume applies the
     * visible changes.
     */
    override fun onScreenReady() {
        AppComponentHolder.appComponent.removeAdsAdManager()
            .showAd(this) {
                AppComponentHolder.appComponent.userSettingsStore().markAdsRemoved()
                adsRemoved = true
            }
    }

    override fun restoreState(state: Bundle) {
        super.restoreState(state)
        // The key must match the one written in onSaveInstanceState.
        awardMessagePending = state.getBoolean("shouldShowAwardMessage")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("shouldShowAwardMessage", awardMessagePending)
    }

    override fun onDestroy() {
        // Clears the chart job pool's references to views of this screen
        MoveViewJob.getInstance(null, 0f, 0f, null, null)
        // The ad is destroyed while binding is still set, because binding is nulled only at the
        // end.
        binding!!.ad?.destroy()
        super.onDestroy()
        val connection = chromeConnection
        if (connection != null) {
            chromeConnection = null
            // Unbinds only a connection that bindCustomTabsService accepted, and the field is
            // nulled first so it is never unbound twice.
            unbindService(connection)
        }
        // Pending loads end with the screen, not at a stop, so a screen left briefly still fills in
        // when its product and history arrive.
        disposables.clear()
        // Any binding!! after this point throws, which is why setAdLoading catches exceptions.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        Logger.Forest.debug("onStop")
    }

    /**
     * HistoryDataMapper turns a response without history into an error. The subscriber ignores
     * errors, so a failed load just leaves the teaser or chart unchanged.
     */
    fun loadHistory(productId: String) {
        val disposable = AppComponentHolder.appComponent.dealsApi()
            .getPriceHistory(AppComponentHolder.countrySubComponent.region(), productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(HistoryDataMapper)
            .subscribe { history, _ ->
                if (history != null) {
                    renderPriceHistory(history)
                }
            }
        disposables.add(disposable)
    }

    /**
     * With ad consent, the history ad is preloaded and the unlock dialog opens.
     * awardMessagePending makes the next onResume confirm the unlock. Without consent, consent is
     * gathered first through HistoryConsentListener.
     */
    fun onRewardHistoryClick() {
        val consentGateway = AppComponentHolder.appComponent.consentGateway()
        if (consentGateway.canRequestAds()) {
            AppComponentHolder.appComponent.historyAdManager().loadIfNeeded()
            AnalyticsLogger.logEvent("reward_history_click", null)
            RewardHistoryUnlockFragment().show(supportFragmentManager, "WatchAdHistoryDialog")
            awardMessagePending = true
        } else {
            AnalyticsLogger.logEvent("eu_consent_price_history_required", null)
            consentGateway.gatherConsent(this, HistoryConsentListener(consentGateway, this))
        }
    }

    /**
     * When comparison is allowed, reset() is called and the screen opens at once. Otherwise the
     * user is sent to the ad dialog, or to consent gathering when ads cannot be requested.
     */
    fun onPriceComparisonClick() {
        val vm = AppComponentHolder.appComponent.comparisonUnlock()

        if (vm.isAllowed()) {
            vm.reset()
            val ticksLeft = vm.getDefaultFreeUsageCount()
            // The count is part of the event name. For example, 2 logs
            // "price_comparison_used_free_2", and 0 logs nothing.
            if (ticksLeft > 0) {
                AnalyticsLogger.logEvent("price_comparison_used_free_$ticksLeft", null)
            }
            openPriceComparison()
        } else {
            val consent = AppComponentHolder.appComponent.consentGateway()
            if (consent.canRequestAds()) {
                PriceComparisonDialog().show(supportFragmentManager, "ComparisionPremiumAdDialog")
            } else {
                AnalyticsLogger.logEvent("eu_consent_price_compare_required", null)
                consent.gatherConsent(this, ComparisonConsentListener(consent, this))
            }
        }
    }

    /**
     * Passes the same two extras that injectDependencies reads here. item must already be
     * initialized.
     */
    fun openPriceComparison() {
        AnalyticsLogger.logEvent("price_comparison_opened", null)
        startActivity(
            Intent(this, PriceComparisonActivity::class.java)
                .putExtra("productId", item.productId)
                .putExtra(
                    "productDetails",
                    AppComponentHolder.appComponent
                        .gson()
                        .toJson(item)
                )
        )
    }

    // Turns a history response into its price history, or an error when it has none.
    private object HistoryDataMapper : Function<PriceHistoryResponse, Single<PriceHistory>> {
        /**
         * A missing history becomes a RuntimeException whose message includes response.error,
         * which sends the chain into its error path.
         */
        override fun apply(response: PriceHistoryResponse): Single<PriceHistory> {
            val priceHistory = response.priceHistory

            val single: Single<PriceHistory>? =
                if (priceHistory != null) Single.just(priceHistory) else null

            return if (single != null) {
                single
            } else {
                Single.error(RuntimeException("History data not loaded: ${response.error}"))
            }
        }
    }
}
