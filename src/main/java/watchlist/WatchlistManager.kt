/*
 * Keeps the watchlist as an ordered map from product id to entry, loads it from watchlist.json on
 * construction, and writes the whole map back to that file after each change. The add, remove and
 * refresh methods also update WatchlistBackup, which rebuilds the list when the file yields
 * nothing. Capacity is kept in the WatchlistProps preferences and read as the larger of the stored
 * value and the remote-config free limit. Refresh and add-by-id fetch products on the IO scheduler
 * and apply the results on the main thread. Refresh then emits on the shared changeSignal subject.
 */
package watchlist

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.functions.Function

import io.reactivex.rxjava3.functions.Consumer

import io.reactivex.rxjava3.functions.BiConsumer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.actions.ProductLinkMapper
import app.actions.unicodeWrap
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.widget.Toast
import app.store.catalog.XoneProductDetails
import com.google.gson.Gson
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import app.logging.Logger
import app.util.ProductMapper
import app.store.StoreItem
import telemetry.AnalyticsLogger
import telemetry.CrashReporter
import user.AnonymousUser
import user.FreeUserTypes
import model.WatchlistEntry
import watchlist.model.WatchlistExport
import app.prefs.putLong
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.LinkedHashMap
import java.util.Locale

class WatchlistManager(
    private val context: Context,
    private val gson: Gson,
    private val watchlistProps: WatchlistProps,
    private val watchlistBackup: WatchlistBackup
) : WatchlistStore {

    /**
     * Keys are product ids. add and refresh store them lowercased, while put, addEntries,
     * importWatchlist and replaceEntries keep each key as given. Insertion order is kept, so
     * getEntries and exports list the items in the order they were first stored.
     */
    private val entries = LinkedHashMap<String, WatchlistEntry>()

    // Exported capacity is stored multiplied by this value and only accepted if divisible by it
    private val codeMultiplier = 2777L

    init {
        // A missing or unparseable file leaves the map empty. Parse errors are swallowed so the
        // backup check below still runs.
        if (File(context.filesDir, "watchlist.json").exists()) {
            // We load normally from storage
            context.openFileInput("watchlist.json").bufferedReader().use {
                try {
                    val type = EntryMapType().type
                    val loaded: Map<String, WatchlistEntry> = gson.fromJson(it, type)
                    entries.putAll(loaded)
                } catch (ex: Exception) {
                }
            }
        }

        // When the map is empty and the backup is not, the capacity is taken from the backup limit
        // at once. The restore itself is posted to the main looper 100 ms later, so it runs after
        // this constructor has returned and gets a fully built manager.
        if (entries.isEmpty() && !watchlistBackup.isEmpty()) {
            Logger.errorWithMessage(null, "Restoring watchlist from backup.")
            Handler(Looper.getMainLooper()).postDelayed({
                watchlistBackup.restore(this)
            }, 100)
            setCapacity(watchlistBackup.getLimit().toInt())
            AnalyticsLogger.logEvent("watchlist_backup_restored", null)
            CrashReporter.recordException(RuntimeException("Watchlist being restored from backup"))
        } else if (entries.isNotEmpty() && watchlistBackup.isEmpty()) {
            // When there are entries but no backup yet, every entry and the current capacity are
            // copied into the backup, so a later empty load can be recovered.
            Logger.debug("Watchlist backup doesn't exist yet. Backing up watchlist.")
            AnalyticsLogger.logEvent("watchlist_backup_initial", null)
            entries.values.forEach { watchlistBackup.putEntry(it, false) }
            watchlistBackup.save()
            watchlistBackup.setLimit(getCapacity().toLong())
        }
    }

    /**
     * Copies the given pairs into the existing map instead of keeping the given one, then persists
     * them. The backup is not touched.
     */
    override fun replaceEntries(newMap: LinkedHashMap<String, WatchlistEntry>) {
        entries.clear()
        newMap.forEach {
            entries[it.key] = it.value
        }
        save()
    }

    @SuppressLint("CheckResult")
    override fun addByProductId(pid: String) {
        val country = AppComponentHolder.countrySubComponent.country()
        // The first argument is the part of the country id after the first dash, so "en-US" gives
        // "US". An id with no dash throws at the index.
        val product = AppComponentHolder.appComponent.productApi()
            .getProductsByIds(country.id.split("-")[1], country.id, pid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The fetched product goes through ProductLinkMapper and then, on the main thread, through
        // add, so it is saved, backed up and announced with a toast. Errors are only printed.
        product.flatMap(ProductLinkMapper(country))
            .subscribe(Consumer<StoreItem> { add(it) }, ErrorPrinter)
    }

    override fun notifyChanged() {
        changeSignal.onNext(true)
    }

    @SuppressLint("CheckResult")
    override fun refresh() {
        // Nothing is requested for an empty watchlist.
        val productIds = entries.keys
        if (productIds.isEmpty())
            return

        val products = ProductRequests.requestProducts(productIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The BiConsumer gets either the mapped list or an error. On error, data is null, so only
        // the crash report runs and the stored entries stay unchanged.
        products.flatMap(ProductDetailsMapper)
            .subscribe(
                (
                    BiConsumer<List<StoreItem>?, Throwable?> { data, err ->
                        if (err != null) {
                            CrashReporter.recordException(err)
                        }
                        if (!data.isNullOrEmpty()) {
                            val now = org.joda.time.DateTime()
                            data.forEach {
                                // An answered product keeps the time it was added and takes the
                                // current prices; a product not answered stays as it was.
                                val kept = find(it.productId)
                                entries.remove(it.productId)
                                val watchlistEntry = WatchlistEntry(
                                    kept?.addedAt ?: now,
                                    now,
                                    now,
                                    it.priceDetails.price,
                                    it.priceDetails.regularPrice,
                                    it.priceDetails.regularPrice,
                                    it
                                )
                                // add uses the same lowercased key, so the refreshed entry
                                // replaces the one add created. The two other timestamps are set
                                // to now, and the regular price is stored twice.
                                entries[it.productId.lowercase(Locale.getDefault())] = watchlistEntry
                                watchlistBackup.putEntry(watchlistEntry, false)
                            }
                            // The file, the backup and the listeners are each updated once per
                            // response, not once per product.
                            save()
                            watchlistBackup.save()
                            notifyChanged()
                        }
                    }
                )
            )
    }

    /**
     * Builds the store items one product at a time, so each item gets the subscription from its
     * own latest price. It then returns them all as an already completed Single.
     */
    private object ProductDetailsMapper :
        Function<List<XoneProductDetails>, Single<List<StoreItem>>> {
        override fun apply(productDetails: List<XoneProductDetails>): Single<List<StoreItem>> {
            val storeItems = ArrayList<StoreItem>()
            productDetails.forEach {
                val subscription = ProductRequests.latestPrice(it).subscription
                storeItems.addAll(
                    ProductMapper.buildProducts(
                        listOf(it),
                        AppComponentHolder.countrySubComponent.region(),
                        AppComponentHolder.appComponent.regionToContentMap(),
                        AppComponentHolder.appComponent.contentRatingSystemMap(),
                        subscription,
                        false
                    )
                )
            }
            return Single.just(storeItems)
        }
    }

    private object ErrorPrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Subclass that captures the generic Map type for Gson, which cannot get it from a plain class
     * literal.
     */
    private class EntryMapType : TypeToken<Map<String, WatchlistEntry>>()

    // Suppress the warning about comparing productId with lower or upper case
    @SuppressLint("DefaultLocale")
    override fun contains(pid: String): Boolean {
        /**
         * Checks only the lowercased and uppercased forms, not the id as given. A key kept in
         * mixed case is matched only by find.
         */
        return entries.containsKey(pid.lowercase(Locale.getDefault()))
                || entries.containsKey(pid.uppercase(Locale.getDefault()))
    }

    override fun removeItem(item: StoreItem) {
        remove(item.productId)
    }

    @SuppressLint("DefaultLocale")
    override fun find(pid: String): WatchlistEntry? {
        // Tries the id as given, then lowercased, then uppercased, and returns the first hit or
        // null.
        var entry = entries[pid]

        if (entry == null) {
            entry = entries[pid.lowercase(Locale.getDefault())]
            if (entry == null) {
                entry = entries[pid.uppercase(Locale.getDefault())]
            }
        }

        return entry
    }

    override fun importWatchlist(importString: String): Boolean {
        val c = codeMultiplier
        return try {
            // Reverses exportWatchlist, going from Base64 text to JSON to WatchlistExport. Any
            // decoding or parsing exception makes the import return false.
            val decoded = Base64.decode(importString, Base64.DEFAULT)
            val decodedStr = String(decoded)
            val watchlistExport = gson.fromJson(decodedStr, WatchlistExport::class.java)
            // The code is accepted only when it divides evenly by the multiplier. For example,
            // 13885 % 2777 == 0 gives capacity 5, while 13886 is ignored and the entries are still
            // imported. Capacity only grows.
            if (watchlistExport.code % c == 0L) {
                val capacity = watchlistExport.code / c
                if (capacity > getCapacity()) {
                    setCapacity(capacity.toInt())
                }
            }

            var newEntries = false
            // Merges without overwriting, so an id that is already present keeps its local entry.
            watchlistExport.watchlist.entries.forEach {
                if (!entries.containsKey(it.key)) {
                    entries[it.key] = it.value
                    newEntries = true
                }
            }

            // The file is rewritten and prices are fetched for the whole list only when something
            // was added. The import returns true either way.
            if (newEntries) {
                save()
                refresh()
            }
            true
        } catch (ex: Exception) {
            false
        }
    }

    // Suppress the warning about comparing productId with lower or upper case
    @SuppressLint("DefaultLocale")
    override fun remove(pid: String) {
        // Tries the lowercased key first, then the uppercased one.
        var entry =
            (entries.remove(pid.lowercase(Locale.getDefault()))
                ?: entries.remove(pid.uppercase(Locale.getDefault())))

        // Saves even when no entry matched. The toast and the backup removal run only when an
        // entry was removed.
        save()
        if (entry != null) {
            Toast.makeText(
                context,
                context.getString(
                    R.string.removed_from_wl,
                    entry.item.title.unicodeWrap()
                ) + " " + getRemainingText(), Toast.LENGTH_LONG
            ).show()

            watchlistBackup.remove(entry, true)
        }
    }

    // Suppress the warning about comparing productId with lower or upper case
    @SuppressLint("DefaultLocale")
    override fun add(item: StoreItem) {
        val now = org.joda.time.DateTime()
        // Adding an id that is already present replaces its entry, so all three timestamps restart
        // at now.
        val entry = WatchlistEntry(
            now,
            now,
            now,
            item.priceDetails.price,
            item.priceDetails.regularPrice,
            item.priceDetails.regularPrice,
            item
        )

        entries[item.productId.lowercase(Locale.getDefault())] = entry

        save()
        watchlistBackup.putEntry(entry, true)

        Toast.makeText(
            context,
            context.getString(R.string.added_to_wl, item.title.unicodeWrap())
                    + " " + getRemainingText(), Toast.LENGTH_LONG
        ).show()
    }

    override fun addSlot() {
        increaseCapacity(1)
    }

    override fun put(watchlistEntry: WatchlistEntry, notify: Boolean) {
        // Uses the product id as given, without lowercasing, and does not write to the backup.
        entries[watchlistEntry.item.productId] = watchlistEntry

        save()

        if (notify) {
            notifyChanged()
        }
    }

    override fun increaseCapacity(i: Int) {
        // Adds to the effective capacity, not to the stored value. With a remote limit of 10 and a
        // stored 5, increaseCapacity(1) stores 11. Unlike setCapacity, this also updates the
        // backup limit.
        val newCapacity = getCapacity() + i.toLong()
        watchlistProps.prefs.putLong("getWatchlistCurrentFreeSize", newCapacity)
        watchlistBackup.setLimit(newCapacity)
    }

    override fun clear() {
        entries.clear()
        save()
    }

    override fun getEntries(): List<WatchlistEntry> {
        return entries.values.toList()
    }

    override fun size(): Int {
        return entries.size
    }

    override fun getProductIds(): List<String> {
        return entries.keys.toList()
    }

    override fun canAdd(): Boolean {
        // Only free users are limited. For example, capacity 5 with 5 entries returns false.
        return if (AppComponentHolder.userSubComponent.userType == FreeUserTypes) {
            getCapacity() > entries.size
        } else true
    }

    override fun addEntries(watchlistEntries: ArrayList<WatchlistEntry>) {
        watchlistEntries.forEach {
            entries[it.item.productId] = it
        }

        save()

        notifyChanged()
    }

    override fun setCapacity(i: Int) {
        // Writes only the stored value. getCapacity still returns the remote limit when that is
        // larger, and the backup limit is left unchanged.
        watchlistProps.prefs.putLong("getWatchlistCurrentFreeSize", i.toLong())
    }

    fun getCapacity(): Int {
        // Falls back to 5 when nothing is stored, and never returns less than the remote-config
        // free limit.
        return Math.max(
            AppComponentHolder.appComponent.remoteConfig().watchlistFreeLimit,
            watchlistProps.prefs.getLong("getWatchlistCurrentFreeSize", 5)
        ).toInt()
    }

    override fun getMaxCapacity(): Int {
        // Anonymous users get a fixed 1000, and all other users get the current capacity.
        return if (AppComponentHolder.userSubComponent.userType != AnonymousUser)
            getCapacity()
        else 1000
    }

    override fun getMap(): LinkedHashMap<String, WatchlistEntry> {
        // Returns the live map, so changes made through it are not written to the file until save
        // is called.
        return entries
    }

    override fun exportWatchlist(): String {
        val watchlistExport = WatchlistExport()

        // Int times Long gives a Long, so capacity 5 is written as 13885, which importWatchlist
        // checks for divisibility.
        watchlistExport.code = getCapacity() * codeMultiplier
        watchlistExport.watchlist = entries

        val jsonStr = gson.toJson(watchlistExport)
        val encodedStr = jsonStr.toByteArray()

        return Base64.encodeToString(encodedStr, Base64.DEFAULT)
    }

    override fun save() {
        // MODE_PRIVATE replaces the file, so each call writes the full map. The write runs on the
        // calling thread.
        context.openFileOutput("watchlist.json", Context.MODE_PRIVATE)
            .bufferedWriter().use {
                gson.toJson(entries, it)
            }
    }

    override fun getChanges(): PublishSubject<Any> {
        return changeSignal
    }

    private fun getRemainingText(): String {
        return if (AppComponentHolder.userSubComponent.userType == FreeUserTypes) {
            // Free users get a text built from the current size and capacity. Other users get an
            // empty string, so the toast ends with the space added before it.
            context.getString(R.string.watchlist_remaining_capacity, entries.size, getCapacity())
        } else ""
    }

    companion object {
        /**
         * A single subject shared by all instances. Being a PublishSubject, it gives subscribers
         * only the signals emitted after they subscribe.
         */
        val changeSignal = PublishSubject.create<Any>()
    }
}
