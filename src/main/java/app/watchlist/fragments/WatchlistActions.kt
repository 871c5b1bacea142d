package app.watchlist.fragments

import app.store.StoreItem

/** What a watchlist row can ask its screen to do. */
interface WatchlistActions {
    fun removeProduct(productId: String)

    fun editProductText(productId: String)

    fun editEntry(productId: String)

    /**
     * These two take the whole item, while the others pass only an id.
     */
    fun openDetails(item: StoreItem)

    fun openFileEditor(item: StoreItem)

    fun openMapEditor()
}
