/*
 * Binds one store item's details, prices, price-history chart, native ad and bookmark state to the
 * views of a details screen. Each setter stores its value in the superclass field, sets one bit in
 * mDirtyFlags under this object's lock and requests a rebind. executeBindings then takes and
 * clears those bits and refreshes only the view groups whose bits are set. Clicks on the bookmark
 * icon and the three history price rows come back through ClickCallbackImpl into onClick, keyed by
 * the ids 1 to 4. The companion's id map and the constructor's array casts must agree slot by
 * slot.
 */
package app.sales.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.actions.BidiWrap
import app.actions.DateAxisFormatter
import app.actions.ExpiryFormatter
import app.actions.formatPriceWithStrike
import app.actions.Tooltips
import com.google.android.gms.ads.nativead.NativeAd
import app.inject.AppComponentHolder
import app.inject.CountryComponent
import app.pricing.PriceRecord
import app.net.AppUtils
import app.pricing.PriceHistory
import app.ratings.ContentRating
import app.callback.ClickCallbackImpl
import app.store.PriceDetails
import app.store.StoreItem
import app.store.UserRating
import app.store.Video
import android.text.SpannableStringBuilder
import org.joda.time.DateTime
import app.ui.listeners.BookmarkListener
import app.ui.listeners.MediaAdapter
import app.ui.listeners.PriceHistoryMarker
import app.ui.listeners.UrlClickListener
import app.ui.listeners.ViewUtils
import com.borjabravo.readmoretextview.ReadMoreTextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.ui.ads.NativeAdDetailsView

/**
 * Receives the 62-slot view array from the secondary constructor and casts each slot into the
 * superclass's view fields. Slot 28 is not cast directly; it is passed to bindBadge, which yields
 * null when that slot is empty. Implementing ClickCallback lets the four ClickCallbackImpl fields
 * route clicks back to onClick.
 */
class GameDetailsBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : GameDetailsBinding(
    bindingComponent,
    view,
    bindings[14] as NativeAdDetailsView?,
    bindings[52] as TextView?,
    bindings[50] as TextView?,
    bindings[25] as LineChart?,
    bindings[48] as ConstraintLayout?,
    bindings[1] as ConstraintLayout?,
    bindings[53] as FrameLayout?,
    bindings[49] as FrameLayout?,
    bindings[56] as Group?,
    bindings[2] as ImageView?,
    bindings[47] as ImageView?,
    bindings[35] as View?,
    bindBadge(bindings[28]),
    bindings[61] as ProgressBar?,
    bindings[13] as RecyclerView?,
    bindings[29] as NestedScrollView?,
    bindings[59] as Toolbar?,
    bindings[11] as TextView?,
    bindings[8] as TextView?,
    bindings[15] as TextView?,
    bindings[5] as TextView?,
    bindings[9] as TextView?,
    bindings[17] as TextView?,
    bindings[23] as TextView?,
    bindings[27] as TextView?,
    bindings[26] as TextView?,
    bindings[22] as TextView?,
    bindings[24] as TextView?,
    bindings[21] as TextView?,
    bindings[55] as TextView?,
    bindings[16] as TextView?,
    bindings[6] as TextView?,
    bindings[7] as TextView?,
    bindings[10] as TextView?,
    bindings[18] as TextView?,
    bindings[20] as TextView?,
    bindings[19] as TextView?,
    bindings[12] as ReadMoreTextView?,
    bindings[4] as TextView?,
    bindings[3] as ImageView?,
    bindings[30] as View?,
    bindings[32] as ImageView?,
    bindings[31] as View?,
    bindings[60] as View?,
    bindings[36] as View?,
    bindings[37] as View?
), ClickCallbackImpl.ClickCallback {

    // mapBindings walks the inflated hierarchy from view and fills an array of 62 slots, indexes 0
    // to 61. Views listed in sViewsWithIds are placed by id, and the private constructor then
    // reads the array by those fixed indexes.
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 62, null, sViewsWithIds)
    )

    // Dirty bits: 0x1 view model, 0x2 price pair, 0x4 native ad, 0x8 bookmark listener,
    // 0x10 price history, 0x20 bookmarked state, 0x40 full rebind.
    @JvmField
    var mDirtyFlags: Long = -1L
    // These four callbacks carry the ids 4, 3, 2 and 1, which select the branches of onClick. They
    // are attached to their views only when executeBindings runs with the full-rebind bit set.
    @JvmField
    val mGoldPriceListener: ClickCallbackImpl
    @JvmField
    val mHighestPriceListener: ClickCallbackImpl
    @JvmField
    val mLowestPriceListener: ClickCallbackImpl
    @JvmField
    val mBookmarkClickListener: ClickCallbackImpl

    // Runs after mDirtyFlags has been set to -1, because Kotlin runs property initializers and
    // init blocks in declaration order. The invalidateAll call at the end then replaces that value
    // with 0x40.
    init {
        // Clears the view tags of every view that executeBindings writes to, plus the root
        // CoordinatorLayout in slot 0.
        nativeAdView.setTag(null)
        priceChart.setTag(null)
        bottomLayout.setTag(null)
        contentRatingImage.setTag(null)
        (bindings[0] as CoordinatorLayout).setTag(null)
        recyclerView.setTag(null)
        priceLabel.setTag(null)
        contentRatingLabel.setTag(null)
        developerLabel.setTag(null)
        developerDetailLabel.setTag(null)
        categoryLabel.setTag(null)
        categoryDetailLabel.setTag(null)
        highestPriceLabel.setTag(null)
        premiumTeaserLabel.setTag(null)
        historySinceLabel.setTag(null)
        lowestPriceLabel.setTag(null)
        lowestMembershipPriceLabel.setTag(null)
        historyLockedLabel.setTag(null)
        publisherLabel.setTag(null)
        ratingLabel.setTag(null)
        ratingCountLabel.setTag(null)
        regularPriceView.setTag(null)
        releaseDateLabel.setTag(null)
        expiryLabel.setTag(null)
        saleEndsLabel.setTag(null)
        readMoreText.setTag(null)
        descriptionLabel.setTag(null)
        bookmarkImage.setTag(null)
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be found
        // again from that view.
        view.setTag(R.id.dataBinding, this)
        // The callbacks must exist before invalidateAll, because the first full pass attaches them
        // as click listeners.
        mGoldPriceListener = ClickCallbackImpl(this, 4)
        mHighestPriceListener = ClickCallbackImpl(this, 3)
        mLowestPriceListener = ClickCallbackImpl(this, 2)
        mBookmarkClickListener = ClickCallbackImpl(this, 1)
        // Schedules a first pass in which every block of executeBindings runs.
        invalidateAll()
    }

    // Follows the same steps as every setter: store the value, OR in one dirty bit under the lock,
    // notify observers, then request a rebind. No setter compares the new value with the old one,
    // so every call marks its group dirty even when the value is unchanged.
    override fun setViewModel(item: StoreItem?) {
        viewModel = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyChange()
        requestRebind()
    }

    // Bit 0x20 reaches only the bookmark drawable. onClick also reads inWatchlist when the click
    // happens, so the listener always receives the state that is current at that moment.
    override fun setInWatchlist(value: Boolean) {
        inWatchlist = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x20L }
        notifyChange()
        requestRebind()
    }

    // No block of executeBindings tests bit 0x8, because onClick reads the listener when a
    // bookmark click arrives. Setting the bit only keeps hasPendingBindings true until the next
    // pass clears it.
    override fun setBookmarkListener(value: BookmarkListener?) {
        bookmarkListener = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
        notifyChange()
        requestRebind()
    }

    // Bit 0x10 drives the history rows, the teaser and since labels, and the three history price
    // texts.
    override fun setHistory(value: PriceHistory?) {
        history = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
        notifyChange()
        requestRebind()
    }

    // Dispatches on the id given to each ClickCallbackImpl in the init block. An id outside 1 to 4
    // does nothing.
    override fun onClick(view: View?, clickType: Int) {
        when (clickType) {
            1 -> {
                // If a listener is set, a bookmark click needs viewModel to be non-null, because
                // the !! throws otherwise. With no listener, the click is ignored.
                val storeItem: StoreItem? = viewModel
                val bookmarked: Boolean = inWatchlist
                val listener: BookmarkListener? = bookmarkListener
                if (listener != null) {
                    listener.onItemAction(storeItem!!, bookmarked)
                }
            }
            // Ids 2, 3 and 4 all need a non-null view. Each shows a tooltip anchored to the
            // clicked view, using a string from the matching label's resources. Only id 2 goes
            // through TooltipHelper with the extra 0.3f argument.
            2 -> Tooltips.TooltipHelper.showTooltip(
                view!!,
                lowestPriceLabel.resources.getString(R.string.lowest_found_price),
                0.3f
            )
            3 -> Tooltips.showTooltip(view!!, highestPriceLabel.resources.getString(R.string.highest_found_price))
            4 -> Tooltips.showTooltip(view!!, lowestMembershipPriceLabel.resources.getString(R.string.lowest_found_price_gold))
        }
    }

    // The pass first derives values in separate stages: item values, price details, history,
    // bookmark, then the hide decisions. Next it writes to the views in blocks, each guarded by a
    // mask of dirty bits. Every mask includes 0x40, so a full rebind runs every block.
    protected override fun executeBindings() {
        var dirtyFlags: Long = 0L
        // Copies and clears the bits in one locked step. A setter called while the views are being
        // updated sets fresh bits, and those bits trigger the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // Each bound field is read once, so a single pass uses one consistent set of values even
        // if a setter runs during it.
        val storeItem: StoreItem? = viewModel
        val pair: Pair<LineData, DateAxisFormatter>? = pricePair
        val nativeAd: NativeAd? = ad
        val priceHistory: PriceHistory? = history
        val bookmarked: Boolean = inWatchlist
        var sinceDate: String? = null
        val regularPriceNegative: Int
        val currencyCode: String?
        val priceVisibility: Int
        val releaseDate: String?
        val developer: String?
        val publisher: String?
        val description: String?
        val screenShots: List<String>?
        val videos: List<Video>?
        val rating: Float
        val expiry: String?
        val regularPrice: Float
        val price: Float
        val title: String?
        val contentRating: ContentRating?
        val url: String?
        val category: String?
        val ratingCount: Int
        val expiryVisibility: Int
        // Mask 0x53 covers the item, the price pair, the history and a full rebind. It is wider
        // than the item alone because currencyCode, derived here, is also needed by the chart
        // marker and by the history price texts.
        if ((0x53L and dirtyFlags) != 0L) {
            // Only an item change or a full rebind recomputes the item's display values. A change
            // to the pair or the history alone leaves them at defaults, and those defaults are
            // never applied, because the item views update only under mask 0x41.
            val itemFlags: Long = dirtyFlags and 0x41L
            if (itemFlags != 0L) {
                val releaseTimestamp: DateTime?
                val rawTitle: String?
                val userRating: UserRating?
                if (storeItem != null) {
                    releaseTimestamp = storeItem.getReleaseDate()
                    developer = storeItem.getDeveloper()
                    publisher = storeItem.getPublisher()
                    description = storeItem.getDescription()
                    screenShots = storeItem.getScreenShots()
                    category = storeItem.getFirstCategory()
                    rawTitle = storeItem.getTitle()
                    contentRating = storeItem.getContentRating()
                    videos = storeItem.getVideos()
                    url = storeItem.getUrl()
                    userRating = storeItem.getRating()
                } else {
                    rawTitle = null
                    releaseTimestamp = null
                    developer = null
                    publisher = null
                    description = null
                    screenShots = null
                    category = null
                    contentRating = null
                    videos = null
                    url = null
                    userRating = null
                }
                // The release date and the rating fields are derived only on this path. They reach
                // the views through the 0x41 block.
                releaseDate = ExpiryFormatter.TimeParser.formatLocalDate(releaseTimestamp)
                // The em space keeps the title clear of the badge drawn beside it
                title = rawTitle + "\u2003"
                // A missing user rating shows as rating 0 with count 0 through ViewUtils.
                if (userRating != null) {
                    ratingCount = userRating.getCount()
                    rating = userRating.getRating()
                } else {
                    rating = 0f
                    ratingCount = 0
                }
            } else {
                // These defaults only satisfy Kotlin's definite assignment. The 0x41 block that
                // would show them cannot run on this path.
                rating = 0f
                title = null
                releaseDate = null
                developer = null
                publisher = null
                description = null
                screenShots = null
                category = null
                contentRating = null
                videos = null
                url = null
                ratingCount = 0
            }
            // Price details are read whenever the 0x53 block runs, even when the item is not
            // dirty, so that currencyCode below stays current for the chart and the history texts.
            val priceDetails: PriceDetails?
            if (storeItem != null) {
                priceDetails = storeItem.getPriceDetails()
            } else {
                priceDetails = null
            }
            if (itemFlags != 0L) {
                val discounted: Boolean
                val endDate: DateTime?
                if (priceDetails != null) {
                    // Missing price details read as a price of 0, a regular price of 0, no end
                    // date and not discounted.
                    discounted = priceDetails.isDiscounted()
                    endDate = priceDetails.getPriceEndDate()
                    regularPrice = priceDetails.getRegularPrice()
                    price = priceDetails.getPrice()
                } else {
                    regularPrice = 0f
                    price = 0f
                    endDate = null
                    discounted = false
                }
                if (itemFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (discounted) 67108864L else 33554432L)
                }
                // The expiry label and the sale-ends label are shown (0, View.VISIBLE) only for a
                // discounted price and hidden (8, View.GONE) otherwise. For example,
                // isDiscounted() true with an end date gives a visible formatted expiry.
                if (discounted) {
                    expiryVisibility = 0
                } else {
                    expiryVisibility = 8
                }
                expiry = ExpiryFormatter.formatExpiry(endDate)
                // A negative price is taken as "no price". For example, regularPrice -1 hides the
                // regular-price row and price -1 hides priceLabel.
                if (regularPrice < 0f) {
                    regularPriceNegative = 1
                } else {
                    regularPriceNegative = 0
                }
                val priceNegative: Int
                if (price < 0f) {
                    priceNegative = 1
                } else {
                    priceNegative = 0
                }
                // Bit 0x8000 is set when the regular price is not negative. The later hideRegular
                // check reads it to decide whether the regular price equals the current price.
                if ((dirtyFlags and 0x41L) != 0L) {
                    if (regularPriceNegative != 0) {
                        dirtyFlags = dirtyFlags or 0x10000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x8000L
                    }
                }
                if ((dirtyFlags and 0x41L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (priceNegative != 0) 1048576L else 524288L)
                }
                // A non-negative price keeps priceLabel visible; its text is still written only
                // when a currency and a URL are both present.
                if (priceNegative != 0) {
                    priceVisibility = 8
                } else {
                    priceVisibility = 0
                }
            } else {
                // If the item is not dirty, these zero values are never applied to the views,
                // because the item and regular-price views update only under mask 0x41.
                regularPrice = 0f
                price = 0f
                expiry = null
                expiryVisibility = 0
                regularPriceNegative = 0
                priceVisibility = 0
            }
            // currencyCode is null when there is no item or no price details. In that case the
            // chart marker and ViewUtils.setPriceText receive null.
            if (priceDetails != null) {
                currencyCode = priceDetails.getCurrencyCode()
            } else {
                currencyCode = null
            }
        } else {
            regularPrice = 0f
            price = 0f
            rating = 0f
            currencyCode = null
            releaseDate = null
            title = null
            developer = null
            publisher = null
            description = null
            screenShots = null
            category = null
            contentRating = null
            videos = null
            url = null
            expiry = null
            regularPriceNegative = 0
            ratingCount = 0
            priceVisibility = 0
            expiryVisibility = 0
        }
        val noHistory: Int
        val teaserVisibility: Int
        val sinceVisibility: Int
        val lowestPrice: Float
        val lowestMembershipPrice: Float
        val highestPrice: Float
        // Mask 0x51 also includes the item bit. An item change alone therefore recomputes the
        // history prices so their texts follow the item's currency, while the row visibility keeps
        // its last value, since it is applied only under 0x50.
        if ((dirtyFlags and 0x51L) != 0L) {
            val historyFlags: Long = dirtyFlags and 0x50L
            if (historyFlags != 0L) {
                // A null history counts as no history. A history with no regular records still
                // counts as present.
                if (priceHistory == null) {
                    noHistory = 1
                } else {
                    noHistory = 0
                }
                if (historyFlags != 0L) {
                    val historyBits: Long
                    val extraBit: Long
                    // Only when a history exists are 0x200, 0x200000 and 0x800000 set. The hide
                    // checks below need those bits before they compare the highest, membership and
                    // lowest prices with zero. Without a history, noHistory hides all three rows
                    // anyway.
                    if (noHistory != 0) {
                        historyBits = dirtyFlags or 0x100L or 0x400L or 0x400000L or 0x1000000L
                        extraBit = 4294967296L
                    } else {
                        historyBits = dirtyFlags or 0x80L or 0x200L or 0x200000L or 0x800000L
                        extraBit = 2147483648L
                    }
                    dirtyFlags = historyBits or extraBit
                }
                // The two visibilities are opposites. With a history, the since label shows and
                // the teaser hides; with none, the since label hides and the teaser shows.
                if (noHistory != 0) {
                    sinceVisibility = 8
                } else {
                    sinceVisibility = 0
                }
                if (noHistory == 0) {
                    teaserVisibility = 8
                } else {
                    teaserVisibility = 0
                }
            } else {
                sinceVisibility = 0
                noHistory = 0
                teaserVisibility = 0
            }
            // The three prices default to 0 without a history. That is harmless, because the rows
            // are then hidden by noHistory.
            if (priceHistory != null) {
                lowestMembershipPrice = priceHistory.minHistoryMembershipPrice
                lowestPrice = priceHistory.getMinHistoryPrice()
                highestPrice = priceHistory.getMaxHistoryPrice()
            } else {
                lowestMembershipPrice = 0f
                lowestPrice = 0f
                highestPrice = 0f
            }
        } else {
            teaserVisibility = 0
            sinceVisibility = 0
            noHistory = 0
            lowestMembershipPrice = 0f
            lowestPrice = 0f
            highestPrice = 0f
        }
        // Mask 0x60 covers the watchlist state and a full rebind. The drawable is loaded from
        // bookmarkImage's context on each such pass.
        val bookmarkFlags: Long = dirtyFlags and 0x60L
        val bookmarkDrawable: Drawable?
        if (bookmarkFlags != 0L) {
            if (bookmarkFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (bookmarked) 4096L else 2048L)
            }
            // A watchlisted item shows the filled minus bookmark, and any other item shows the
            // outline plus bookmark.
            if (bookmarked) {
                bookmarkDrawable = AppCompatResources.getDrawable(
                    bookmarkImage.getContext(),
                    R.drawable.ic_bookmark_minus_filled
                )
            } else {
                bookmarkDrawable = AppCompatResources.getDrawable(
                    bookmarkImage.getContext(),
                    R.drawable.ic_bookmark_plus_outline
                )
            }
        } else {
            bookmarkDrawable = null
        }
        // A negative history price hides its row, but only when the history block set the guarding
        // bit. For example, a history with a highest price of -1 sets 0x200, and -1 < 0 gives
        // hideHighest 1.
        var hideHighest: Int = if ((dirtyFlags and 0x200L) != 0L && highestPrice < 0f) 1 else 0
        // The regular-price row also hides when the regular price equals the current price. For
        // example, 59.99 and 59.99 hide it, while 59.99 and 29.99 show it.
        var hideRegular: Int = if ((dirtyFlags and 0x8000L) != 0L && regularPrice == price) 1 else 0
        var hideMembership: Int = if ((dirtyFlags and 0x200000L) != 0L && lowestMembershipPrice < 0f) 1 else 0
        var hideLowest: Int = if ((dirtyFlags and 0x800000L) != 0L && lowestPrice < 0f) 1 else 0
        val historyDirty: Long = dirtyFlags and 0x50L
        val lowestVisibility: Int
        val highestVisibility: Int
        val membershipVisibility: Int
        // When the history is missing, all three history rows are hidden, whatever the prices say.
        if (historyDirty != 0L) {
            if (noHistory != 0) {
                hideHighest = 1
            }
            if (noHistory != 0) {
                hideMembership = 1
            }
            if (noHistory != 0) {
                hideLowest = 1
            }
            if (historyDirty != 0L) {
                dirtyFlags = dirtyFlags or (if (hideHighest != 0) 268435456L else 134217728L)
            }
            if ((dirtyFlags and 0x50L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hideMembership != 0) 1073741824L else 536870912L)
            }
            if ((dirtyFlags and 0x50L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hideLowest != 0) 16384L else 8192L)
            }
            // Maps each hide flag to View.GONE (8), and otherwise to View.VISIBLE (0).
            lowestVisibility = if (hideLowest != 0) 8 else 0
            highestVisibility = if (hideHighest != 0) 8 else 0
            membershipVisibility = if (hideMembership != 0) 8 else 0
        } else {
            lowestVisibility = 0
            highestVisibility = 0
            membershipVisibility = 0
        }
        // The regular-price row is hidden when either the equal-price check or the negative
        // regular price says so.
        val itemDirty: Long = dirtyFlags and 0x41L
        val regularPriceVisibility: Int
        if (itemDirty != 0L) {
            // A negative regular price forces the row hidden even though bit 0x8000 was not set,
            // which means the equal-price check never ran.
            if (regularPriceNegative != 0) {
                hideRegular = 1
            }
            if (itemDirty != 0L) {
                dirtyFlags = dirtyFlags or (if (hideRegular != 0) 262144L else 131072L)
            }
            regularPriceVisibility = if (hideRegular != 0) 8 else 0
        } else {
            regularPriceVisibility = 0
        }
        // Runs on an ad change or a full rebind. A null ad hides the ad view; otherwise the ad is
        // handed to it and the view is shown.
        if ((dirtyFlags and 0x44L) != 0L) {
            val adView: NativeAdDetailsView = nativeAdView
            if (nativeAd != null) {
                adView.setVisibility(0)
                adView.setNativeAd(nativeAd)
            } else {
                adView.setVisibility(8)
            }
        }
        // The chart is rebuilt on a pair change, an item change (a new currency for the marker) or
        // a full rebind. Each rebuild sets a new legend, marker, formatters and data.
        if ((0x43L and dirtyFlags) != 0L) {
            val lineChart: LineChart = priceChart
            // A null pair hides the chart and leaves its previous data and listeners in place.
            if (pair != null) {
                val lineData: LineData = pair.first
                val dateFormatter: DateAxisFormatter = pair.second
                lineChart.setVisibility(0)
                // The legend is custom rather than derived from the data sets. It always has a
                // regular-price entry in R.color.chart_regular_price.
                val legendEntries: MutableList<LegendEntry> = ArrayList<LegendEntry>()
                val regularEntry = LegendEntry()
                regularEntry.label = lineChart.getContext().getString(R.string.history_regular_price_desc)
                regularEntry.formColor = ContextCompat.getColor(lineChart.getContext(), R.color.chart_regular_price)
                legendEntries.add(regularEntry)
                // A second data set in the LineData is taken as a membership series. In that case
                // a second legend entry in R.color.primary_membership is added.
                if (lineData.getDataSetCount() > 1) {
                    val membershipEntry = LegendEntry()
                    membershipEntry.label = lineChart.getContext().getString(R.string.history_membership_price_desc)
                    membershipEntry.formColor =
                        ContextCompat.getColor(lineChart.getContext(), R.color.primary_membership)
                    legendEntries.add(membershipEntry)
                }
                val legend: Legend = lineChart.getLegend()
                legend.setCustom(legendEntries)
                lineChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
                lineChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
                lineChart.getLegend().setTextColor(
                    ContextCompat.getColor(lineChart.getContext(), R.color.secondary_text_color)
                )
                // The marker listener is given the current currency code and the same
                // DateAxisFormatter that formats the X axis, so the selected values and the axis
                // labels use one formatter.
                lineChart.setOnChartValueSelectedListener(PriceHistoryMarker(lineChart, currencyCode, dateFormatter))
                lineChart.getXAxis().setValueFormatter(dateFormatter)
                val axisColor: Int = ContextCompat.getColor(lineChart.getContext(), R.color.secondary_text_color)
                lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM)
                val chartDescription = Description()
                chartDescription.setEnabled(false)
                lineChart.setDescription(chartDescription)
                lineChart.setExtraBottomOffset(8f)
                lineChart.getXAxis().setTextColor(axisColor)
                lineChart.getXAxis().setLabelRotationAngle(30f)
                lineChart.getAxisRight().setTextColor(axisColor)
                lineChart.getAxisLeft().setTextColor(axisColor)
                // The visible range and the scroll position are set after setData, because both
                // depend on the entry count of the longest data set. For example, with 90 entries
                // the view moves to X 89.
                lineChart.setData(lineData)
                // Long histories show between 30 and 60 points at a time
                if (lineData.getMaxEntryCountSet().getEntryCount() > 60) {
                    lineChart.setVisibleXRange(30f, 60f)
                }
                lineChart.invalidate()
                // Scroll to the latest entry
                lineChart.moveViewToX(lineData.getMaxEntryCountSet().getEntryCount() - 1f)
            } else {
                lineChart.setVisibility(8)
            }
        }
        // Mask 0x41 covers an item change or a full rebind. Every view that shows an item field
        // updates here.
        if ((0x41L and dirtyFlags) != 0L) {
            ViewUtils.loadImage(contentRatingImage, contentRating)
            val mediaList: RecyclerView = recyclerView
            val adapter = MediaAdapter(screenShots, videos)
            // An adapter with no screenshots and no videos is not installed, so the list keeps
            // whatever adapter it had before.
            if (adapter.getItemCount() > 0) {
                mediaList.setAdapter(adapter)
            }
            priceLabel.setVisibility(priceVisibility)
            // The price text and the store-link click are written only when both a currency code
            // and a URL exist; otherwise priceLabel keeps its old text and listener.
            if (currencyCode != null && url != null) {
                priceLabel.setText(formatPriceWithStrike(price, currencyCode, false))
                priceLabel.setOnClickListener(UrlClickListener(url, 0))
            }
            if (contentRating != null) {
                // Colons in the rating name become spaces, so a name such as A:B is shown as A B.
                // A null rating leaves the label unchanged.
                contentRatingLabel.setText(contentRating.getName().replace(":", " "))
            }
            TextViewBindingAdapter.setText(developerLabel, developer)
            TextViewBindingAdapter.setText(developerDetailLabel, developer)
            ViewUtils.setCategoryText(categoryLabel, category)
            TextViewBindingAdapter.setText(categoryDetailLabel, category)
            TextViewBindingAdapter.setText(publisherLabel, publisher)
            // The score label gets both the score and the count, while the count label gets only
            // the count.
            ViewUtils.setRatingScore(ratingLabel, rating, ratingCount)
            ViewUtils.setRatingsText(ratingCountLabel, ratingCount)
            regularPriceView.setVisibility(regularPriceVisibility)
            // The row's text is the regular_price_desc string followed by the regular price,
            // formatted with true as the third argument; priceLabel uses false. Without a
            // currency, the old text stays.
            if (currencyCode != null) {
                val regularPriceText: SpannableStringBuilder =
                    formatPriceWithStrike(regularPrice, currencyCode, true)
                val regularPriceLabel = SpannableStringBuilder(regularPriceView.getContext().getString(R.string.regular_price_desc))
                regularPriceLabel.append(regularPriceText)
                regularPriceView.setText(regularPriceLabel)
            }
            TextViewBindingAdapter.setText(releaseDateLabel, releaseDate)
            TextViewBindingAdapter.setText(expiryLabel, expiry)
            // Both labels share one visibility, so the sale-end text appears only for discounted
            // prices.
            expiryLabel.setVisibility(expiryVisibility)
            saleEndsLabel.setVisibility(expiryVisibility)
            TextViewBindingAdapter.setText(readMoreText, title)
            TextViewBindingAdapter.setText(descriptionLabel, description)
        }
        // Click listeners are attached only on a full rebind. The callbacks read the item, the
        // watchlist state and the listener when the click happens, so they need no rebinding when
        // those change.
        if ((0x40L and dirtyFlags) != 0L) {
            highestPriceLabel.setOnClickListener(mHighestPriceListener)
            lowestPriceLabel.setOnClickListener(mLowestPriceListener)
            lowestMembershipPriceLabel.setOnClickListener(mGoldPriceListener)
            bookmarkImage.setOnClickListener(mBookmarkClickListener)
        }
        // The history rows update on price history or full rebind. Dates come from the first
        // regular record's start date.
        if ((dirtyFlags and 0x50L) != 0L) {
            // Mask 0x50 covers a history change or a full rebind. Only in these passes are the row
            // visibilities and the date texts rewritten.
            highestPriceLabel.setVisibility(highestVisibility)
            if (priceHistory != null && !priceHistory.getRegularRecords().isEmpty()) {
                // The history's first day.
                val record: PriceRecord? = priceHistory.getRegularRecords().first()
                val premiumDate: String?
                if (record != null) {
                    premiumDate = ExpiryFormatter.TimeParser.formatLocalDate(record.startDate)
                } else {
                    premiumDate = null
                }
                // Bidi wrapping keeps the date in its own reading direction inside the surrounding
                // sentence. A null formatted date becomes an empty string before wrapping.
                val wrapped: String = BidiWrap.unicodeWrap(premiumDate ?: "")
                premiumTeaserLabel.setText(premiumTeaserLabel.getContext().getString(R.string.history_premium_teaser, wrapped))
            }
            historySinceLabel.setVisibility(sinceVisibility)
            // The since label uses the same first-record date as the teaser. It is set only when
            // regular records exist, so an empty history keeps the old text.
            if (priceHistory != null && !priceHistory.getRegularRecords().isEmpty()) {
                val record: PriceRecord? = priceHistory.getRegularRecords().first()
                if (record != null) {
                    sinceDate = ExpiryFormatter.TimeParser.formatLocalDate(record.startDate)
                }
                val since: String = sinceDate ?: ""
                historySinceLabel.setText(
                    historySinceLabel.getContext().getString(R.string.price_history_since, BidiWrap.unicodeWrap(since))
                )
            }
            // These visibilities come from the hide flags computed above, so a missing history
            // hides both rows.
            lowestPriceLabel.setVisibility(lowestVisibility)
            lowestMembershipPriceLabel.setVisibility(membershipVisibility)
            // The locked label uses the teaser visibility, so it shows only when there is no
            // history.
            historyLockedLabel.setVisibility(teaserVisibility)
        }
        // The price texts update on a history change, an item change or a full rebind, because
        // they depend on both the history prices and the item's currency.
        if ((dirtyFlags and 0x51L) != 0L) {
            ViewUtils.setPriceText(highestPriceLabel, highestPrice, currencyCode)
            ViewUtils.setPriceText(lowestPriceLabel, lowestPrice, currencyCode)
            ViewUtils.setPriceText(lowestMembershipPriceLabel, lowestMembershipPrice, currencyCode)
        }
        // Applied only when the drawable was derived in this pass. Otherwise bookmarkDrawable is
        // null and would clear the icon.
        if ((dirtyFlags and 0x60L) != 0L) {
            bookmarkImage.setImageDrawable(bookmarkDrawable)
        }
    }

    // Any set bit counts, including 0x8, which no block in executeBindings reads.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    // Assigns 0x40 instead of OR-ing it in, because every block's mask includes 0x40, so this one
    // bit already makes the next pass refresh everything.
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x40L }
        requestRebind()
    }

    // Bit 0x4 only reaches the ad block.
    override fun setAd(nativeAd: NativeAd?) {
        ad = nativeAd
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyChange()
        requestRebind()
    }

    // Bit 0x2 rebuilds the chart and also triggers the 0x53 block, which recomputes the currency
    // code the chart marker uses.
    override fun setPricePair(pair: Pair<LineData, DateAxisFormatter>?) {
        pricePair = pair
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyChange()
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Maps layout ids of views without bindings to their slots in the mapBindings array.
            // Slots 0 to 27 are views with bindings, and the slot numbers here must match the bindings
            // indexes used above.
            sViewsWithIds = SparseIntArray().apply {
                // Slot 28 is the included badge layout. The private constructor passes it to
                // bindBadge instead of casting it to a view.
                this.put(R.id.layout_icon, 28)
                this.put(R.id.scrollView, 29)
                this.put(R.id.vButtonBackground, 30)
                this.put(R.id.vHeaderBackground, 31)
                this.put(R.id.v_compare, 32)
                this.put(R.id.space, 33)
                this.put(R.id.tvMoreDetails, 34)
                this.put(R.id.ivStar, 35)
                this.put(R.id.vVerticalSeparator, 36)
                this.put(R.id.vVerticalSeparator1, 37)
                this.put(R.id.guideline, 38)
                this.put(R.id.guideline1, 39)
                this.put(R.id.tv_details, 40)
                this.put(R.id.b_details, 41)
                this.put(R.id.tv_dev_desc, 42)
                this.put(R.id.tv_pub_desc, 43)
                this.put(R.id.tv_genre_desc, 44)
                this.put(R.id.tv_release_desc, 45)
                this.put(R.id.tv_price_history, 46)
                this.put(R.id.iv_crown, 47)
                this.put(R.id.cl_history, 48)
                this.put(R.id.fl_helper, 49)
                this.put(R.id.b_become_premium, 50)
                this.put(R.id.tv_or, 51)
                this.put(R.id.b_ad, 52)
                this.put(R.id.fl_badge, 53)
                this.put(R.id.iv_badge, 54)
                this.put(R.id.tv_percentage, 55)
                this.put(R.id.g_price_teaser, 56)
                this.put(R.id.g_details, 57)
                this.put(R.id.appBarLayout, 58)
                this.put(R.id.toolbar, 59)
                this.put(R.id.v_progress_background, 60)
                this.put(R.id.progress_bar, 61)
            }
        }

        // Binds the included badge layout; every child view is required when the layout is present.
        private fun bindBadge(badge: Any?): BadgeBinding? {
            // A null slot means the layout has no badge include, so the superclass receives a null
            // badge binding.
            if (badge == null) {
                return null
            }
            // The included root must be a FrameLayout; any other view type throws
            // ClassCastException.
            val view: View = badge as View
            val layout: FrameLayout = view as FrameLayout
            // missingId always names the child being looked for. A failed lookup therefore leaves
            // it pointing at the first absent child, checked in the order iv_icon, tvPercentage,
            // vRibbon.
            var missingId: Int = R.id.iv_icon
            val icon: ImageView? = AppUtils.findChildViewById(view, R.id.iv_icon) as ImageView?
            if (icon != null) {
                missingId = R.id.tvPercentage
                val percentage: TextView? = AppUtils.findChildViewById(view, R.id.tvPercentage) as TextView?
                if (percentage != null) {
                    missingId = R.id.vRibbon
                    val ribbon: View? = AppUtils.findChildViewById(view, R.id.vRibbon)
                    if (ribbon != null) {
                        // The FrameLayout is passed twice, once as the binding's root and once as
                        // its frame view.
                        return BadgeBinding(layout, layout, icon, percentage, ribbon)
                    }
                }
            }
            // The resource name of the first missing child goes into the exception message. For
            // example, if vRibbon is absent while the other two children exist, vRibbon is named.
            val resourceName: String = view.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
