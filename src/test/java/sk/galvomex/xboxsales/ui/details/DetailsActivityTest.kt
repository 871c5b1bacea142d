/*
 * Exercises DetailsActivity against the test server through the screens helper and
 * AppComponentImpl. Most tests take the first en-us game deal and open the screen with either the
 * whole item as JSON or only its productId. They then idle the main looper until the chart,
 * adapters or toasts show a result. Free-user tests install a FreeUserTypes component and spend
 * the history's free uses before opening, so the history starts locked. Media tests go through
 * tapMedia, whose returned intent is then fed to PlayerActivity or PhotoPreviewActivity.
 */
package sk.galvomex.xboxsales.ui.details

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.photo.PhotoViewHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.xbox_deals.sales.R
import player.ui.TrackItemClickListener
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.inject.UserComponentImpl
import app.store.StoreItem
import app.usertype.FreeUserTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.google.android.ump.ConsentInformation
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import androidx.browser.customtabs.CustomTabsService
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sk.galvomex.xboxsales.ui.comparision.PriceComparisonActivity
import sk.galvomex.xboxsales.ui.photopreview.PhotoPreviewActivity
import sk.galvomex.xboxsales.ui.player.PlayerActivity
import sk.galvomex.xboxsales.ui.premium.BecomePremiumActivity
import testing.Screens
import testing.spendFreeUses
import testing.StandInServerTest

/** The product details: opened from a list's item or from a product id, its price history, media (trailer and screenshots), watchlist star, share and comparison. */
@RunWith(RobolectricTestRunner::class)
class DetailsActivityTest : StandInServerTest() {
    /**
     * This is a getter, so each use reads AppComponentHolder.appComponent at that moment and casts
     * it.
     */
    private val component get() = AppComponentHolder.appComponent as AppComponentImpl

    /**
     * This fetches page 0 with a page size of 1 from en-us "games"; first() throws on an empty
     * page.
     */
    private fun firstDeal(): StoreItem = component.dealsApi().getDeals("en-us", 0, 1, "games", null).blockingGet().items.first()

    // the remote config's defaults, as MainActivity loads them at start; no browser here to warm up
    @Before
    fun start() {
        component.remoteConfig().fetchConfig()
        // Robolectric then makes bindService with the custom tabs connection action fail, so the
        // screen gets no browser service to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
    }

    /**
     * setClass replaces any target on the intent, so callers only need to supply extras.
     */
    private fun open(intent: Intent): DetailsActivity = screens.open(DetailsActivity::class.java, intent.setClass(component.context(), DetailsActivity::class.java))

    @Test
    fun opensFromAListItemWithItsPriceHistoryChart() {
        val item = firstDeal()
        val activity = open(Intent().putExtra("productDetails", component.gson().toJson(item)))
        val binding = activity.binding!!
        Screens.idleUntil { binding.priceChart.getData() != null }

        // The title is followed by an em space, U+2003, in the read-more text.
        assertEquals(item.title + "\u2003", binding.readMoreText.text.toString())
        // one point a day of each server record, at its price
        val records = component.dealsApi().getPriceHistory("en-us", item.productId).blockingGet().priceHistory!!.regularRecords
        val points = binding.priceChart.getData()!!.dataSets.first().entries
        // Each record gives one point per whole day between its start and end; for example,
        // records of 3 and 4 days give 7 points, with x running from 0 to 6.
        val days = records.sumOf { org.joda.time.Days.daysBetween(it.startDate, it.endDate).days }
        assertEquals(days, points.size)
        // Each point takes its record's price, so the lowest y must equal the lowest record price.
        assertEquals(records.minOf { it.price }, points.minOf { it.y })
        assertEquals((0 until days).map { it.toFloat() }, points.map { it.x })
        assertEquals(View.VISIBLE, binding.clHistory.visibility)
    }

    @Test
    fun opensFromAProductIdAlone() {
        val item = firstDeal()
        val activity = open(Intent().putExtra("productId", item.productId))
        // When opened from an id the product arrives later, so itemOrNull is polled; item is read
        // only after the wait.
        Screens.idleUntil { activity.itemOrNull != null && activity.binding!!.priceChart.getData() != null }

        assertEquals(item.productId, activity.item.productId)
        assertEquals(item.title + "\u2003", activity.binding!!.readMoreText.text.toString())
        assertNotNull(activity.binding!!.priceChart.getData())
    }

    @Test
    fun aScreenLeftWhileItsProductLoadsFillsInOnReturn() {
        val intent = Intent(component.context(), DetailsActivity::class.java).putExtra("productId", firstDeal().productId)
        val controller = Robolectric.buildActivity(DetailsActivity::class.java, intent).create().start().resume()
        // No idling happens between these calls, so whatever the load posts to the main looper is
        // still pending when the screen resumes.
        controller.pause().stop().restart().start().resume()   // left and back before any answer
        val activity = controller.get()
        Screens.idleUntil { activity.itemOrNull != null && activity.binding!!.priceChart.getData() != null }
        assertNotNull(activity.binding!!.priceChart.getData())
        // The controller was built by hand rather than through screens.open, so it is torn down
        // here.
        controller.pause().stop().destroy()
    }

    @Test
    fun aProductIdTheCatalogueDoesNotKnowIsToldAndNothingIsBound() {
        val activity = open(Intent().putExtra("productId", "NO-SUCH-ID"))
        Screens.idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Failed to load data", ShadowToast.getTextOfLatestToast())
        // After the failure toast, no item has been set.
        assertEquals(null, activity.itemOrNull)
    }

    private fun lockedHistory(): DetailsActivity {
        AppComponentHolder.userSubComponent = UserComponentImpl(FreeUserTypes)
        // spendFreeUses uses historyUnlock until it refuses, so the screen opens with the history
        // locked.
        spendFreeUses(component.historyUnlock())
        return open(Intent().putExtra("productDetails", component.gson().toJson(firstDeal())))
    }

    @Test
    fun withoutConsentTheHistorysAdIsNeitherRequestedNorOffered() {
        ConsentInformation.debugConsentStatus = ConsentInformation.ConsentStatus.REQUIRED
        try {
            // Every step runs inside try, so that finally restores NOT_REQUIRED even if an
            // assertion fails; otherwise the setting would reach other tests.
            val activity = lockedHistory()
            activity.binding!!.bAd.performClick()
            // The looper is idled a single time, because the test checks that no dialog ever
            // appears and there is nothing to wait for.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(null, activity.supportFragmentManager.findFragmentByTag("WatchAdHistoryDialog"))
            assertEquals(99, component.historyAdManager().adState().value)
        } finally {
            ConsentInformation.debugConsentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
        }
    }

    @Test
    fun theHistoryIsLockedOnceItsFreeUsesAreSpentAndOffersTheAd() {
        val activity = lockedHistory()
        val binding = activity.binding!!
        Screens.idleUntil { binding.priceChart.getData() != null }

        // When locked, the real history is hidden while the teaser shows.
        assertEquals(View.GONE, binding.clHistory.visibility)
        assertEquals(View.VISIBLE, binding.gPriceTeaser.visibility)
        binding.bAd.performClick()
        Screens.idleUntil { activity.supportFragmentManager.findFragmentByTag("WatchAdHistoryDialog") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("WatchAdHistoryDialog"))
        // or premium
        binding.bBecomePremium.performClick()
        // nextStartedActivity pops the most recently started intent, which here is the one from
        // the premium button.
        assertEquals(BecomePremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // the first deal has a trailer: it leads the media strip, before the screenshots
    private fun tapMedia(position: Int): Pair<StoreItem, Intent> {
        val item = firstDeal()
        val activity = open(Intent().putExtra("productDetails", component.gson().toJson(item)))
        val media = activity.binding!!.recyclerView
        // The elvis binds tighter than ">", so a missing adapter counts as 0 items.
        Screens.idleUntil { media.adapter?.itemCount ?: 0 > position }
        media.scrollToPosition(position)
        // The test waits for a click listener, not just a holder; clicking an unbound row would
        // start nothing, and nextStartedActivity would be null.
        Screens.idleUntil { media.findViewHolderForAdapterPosition(position)?.itemView?.hasOnClickListeners() == true }
        media.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return item to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theTrailerOpensThePlayerOnItsUrl() {
        val (item, started) = tapMedia(0)
        val player = screens.open(PlayerActivity::class.java, started)
        // single() requires exactly one video; the player's current item must point at its URL.
        assertEquals(item.videos.single().getUrl(), player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        Screens.idleUntil { server.requests.any { it.endsWith("/trailer.mp4") } }
        // The recorded request paths are suffixes of the full video URL.
        assertTrue(server.requests.any { item.videos.single().getUrl().endsWith(it) })
    }

    @Test
    fun aQualityPickedFromTheSecondVideoGroupIsTheOneForced() {
        val player = screens.open(PlayerActivity::class.java, tapMedia(0).second)
        val selector = DefaultTrackSelector(player)
        // The test installs its own DefaultTrackSelector, so it can feed it mapped track info.
        player.trackSelector = selector
        // the video renderer second, with two groups: the popup lists Auto, 720, 1080
        val video = TrackGroupArray(TrackGroup(Format.Builder().setHeight(720).build()), TrackGroup(Format.Builder().setHeight(1080).build()))
        // MappedTrackInfo's constructor is not public, so it is called through reflection. Its
        // arguments are the renderer names and types, one track group array per renderer (empty
        // for audio, the two video groups for video), the adaptive supports, format support per
        // renderer, group and track, and no unmapped groups.
        val info = MappingTrackSelector.MappedTrackInfo::class.java.declaredConstructors.single().apply { isAccessible = true }.newInstance(
            arrayOf("audio", "video"), intArrayOf(C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO), arrayOf(TrackGroupArray.EMPTY, video), intArrayOf(0, 0),
            arrayOf(arrayOf<IntArray>(), arrayOf(intArrayOf(C.FORMAT_HANDLED), intArrayOf(C.FORMAT_HANDLED))), TrackGroupArray.EMPTY)
        // This makes the info the selector's current mapping, which the popup's click handler
        // reads.
        selector.onSelectionActivated(info)

        // Position 2 in the list Auto, 720, 1080 is 1080. That is video group index 1, track 0, as
        // checked below.
        TrackItemClickListener(player, ListPopupWindow(player)).onItemClick(null, null, 2, 2L)
        // The override is looked up on renderer index 1, the video renderer; the !! fails if none
        // was set.
        val forced = selector.parameters.getSelectionOverride(1, video)!!
        assertEquals(1 to 0, forced.groupIndex to forced.tracks.single())
        assertEquals(1080, PlayerActivity.playbackSettings.getPreferredHeight())
    }

    @Test
    fun aScreenshotOpensThePreviewOnItsImageAndBackCloses() {
        // With the trailer at media position 0, position 2 is the second screenshot. That is why
        // the pager is expected to open at page 1.
        val (item, started) = tapMedia(2)
        assertEquals(PhotoPreviewActivity::class.java.name, started.component!!.className)
        val preview = Robolectric.buildActivity(PhotoPreviewActivity::class.java, started).setup().get()
        val pager = preview.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(item.screenShots.size, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        // the tapped screenshot's picture, loaded from the server
        val page = { ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) as PhotoViewHolder?)?.binding?.photoView?.drawable }
        Screens.idleUntil { page() is BitmapDrawable }
        assertNotNull((page() as BitmapDrawable).bitmap)

        preview.findViewById<View>(R.id.navigationBack).performClick()
        assertTrue(preview.isFinishing)
    }

    @Test
    fun theStarAddsToTheWatchlistAndTakesOut() {
        val item = firstDeal()
        val watchlist = component.watchlistStore()
        // The product is removed first, so the first click always adds it, whatever earlier tests
        // left behind.
        watchlist.remove(item.productId)
        val activity = open(Intent().putExtra("productDetails", component.gson().toJson(item)))
        val star = activity.binding!!.bookmarkImage

        star.performClick()
        assertTrue(watchlist.contains(item.productId))
        star.performClick()
        assertFalse(watchlist.contains(item.productId))
    }

    @Test
    fun theStoreLinkAndShareCarryTheProductsPageAndTheComparisonOpens() {
        val item = firstDeal()
        val activity = open(Intent().putExtra("productDetails", component.gson().toJson(item)))
        // the toolbar's menu is made on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        activity.binding!!.toolbar.menu.findItem(com.xbox_deals.sales.R.id.share).actionView!!.performClick()
        val share = shadowOf(activity).nextStartedActivity
        // A chooser wraps the share intent in EXTRA_INTENT; the elvis falls back to reading the
        // text from the started intent itself.
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT) ?: share.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(text!!.contains(item.url))
        activity.binding!!.priceLabel.performClick()
        // The price label starts an intent whose data is the product's store URL.
        assertEquals(item.url, shadowOf(activity).nextStartedActivity.dataString)


        activity.binding!!.vCompare.performClick()
        // The compare view starts PriceComparisonActivity.
        assertEquals(PriceComparisonActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
