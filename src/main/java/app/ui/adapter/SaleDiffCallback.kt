/*
 * Tells DiffUtil how an old and a new adapter list differ when both hold store items, billing
 * offers, native ads, placeholders, headers, notes and strings. DiffUtil first calls
 * areItemsTheSame to pair rows, then calls areContentsTheSame only for paired rows to decide
 * whether a row is rebound. Both methods branch on the runtime type of the pair. Any pair of
 * different types, or of a type not listed, is never the same.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import app.billing.BillingDetails
import app.store.StoreItem
import com.google.android.gms.ads.nativead.NativeAd
import model.Header
import model.Note
import placeholders.LoadingPlaceholder
import placeholders.AdPlaceholder
import placeholders.HeaderPlaceholder

class SaleDiffCallback(val oldList: ArrayList<Any>, val newList: List<Any>) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            // Contents compare every field, so a changed price or title with the same product id
            // is redrawn.
            oldItem is StoreItem && newItem is StoreItem -> {
                oldItem == newItem
            }
            // Placeholders of one kind carry no data, so any two of them count as equal and are
            // never rebound.
            oldItem is AdPlaceholder && newItem is AdPlaceholder -> {
                true
            }
            oldItem is LoadingPlaceholder && newItem is LoadingPlaceholder -> {
                true
            }
            // This matches the identity rule below, so once two offers are paired by sku their
            // contents always count as the same.
            oldItem is BillingDetails && newItem is BillingDetails -> {
                oldItem.sku == newItem.sku
            }
            oldItem is NativeAd && newItem is NativeAd -> {
                // Ads are matched by identity.
                oldItem === newItem
            }
            oldItem is HeaderPlaceholder && newItem is HeaderPlaceholder -> {
                true
            }
            // Headers, notes and strings use equals for identity as well as contents, so any
            // change to one shows as a removed row plus an inserted row rather than an in-place
            // change.
            oldItem is Header && newItem is Header -> {
                oldItem == newItem
            }
            oldItem is Note && newItem is Note -> {
                newItem == oldItem
            }
            oldItem is String && newItem is String -> {
                oldItem == newItem
            }
            else -> false
        }
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Exact runtime classes are compared first, so an instance of a subclass never pairs with
        // an instance of its parent class.
        if (oldItem::class.java != newItem::class.java) {
            return false // not the same class type, so return false
        }
        // Identity uses the same rules as contents, except that store items match by product id
        // alone, so a changed price or title is a change of the same row.
        return when {
            oldItem is StoreItem && newItem is StoreItem -> {
                oldItem.productId == newItem.productId
            }
            oldItem is AdPlaceholder && newItem is AdPlaceholder -> {
                true
            }
            oldItem is LoadingPlaceholder && newItem is LoadingPlaceholder -> {
                true
            }
            oldItem is BillingDetails && newItem is BillingDetails -> {
                oldItem.sku == newItem.sku
            }
            oldItem is NativeAd && newItem is NativeAd -> {
                // A newly loaded ad object never pairs with the old one, so it is animated as a
                // removal and an insertion.
                oldItem === newItem
            }
            oldItem is HeaderPlaceholder && newItem is HeaderPlaceholder -> {
                true
            }
            oldItem is Header && newItem is Header -> {
                oldItem == newItem
            }
            oldItem is Note && newItem is Note -> {
                newItem == oldItem
            }
            oldItem is String && newItem is String -> {
                oldItem == newItem
            }
            else -> false
        }
    }
}
