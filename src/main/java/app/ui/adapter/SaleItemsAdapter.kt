/*
 * Shows a mixed list of store items, native ads, billing offers, headers, notes and shimmer
 * placeholders. getItemViewType turns each item's runtime type into a number, and
 * onCreateViewHolder turns that number into a holder. onBindViewHolder then casts the item at that
 * position according to the holder's class. The constructor's source string is passed unchanged to
 * every store item bind.
 */
package app.ui.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingDetails
import app.store.StoreItem
import ads.nativead.NativeAdLayout
import ads.nativead.NativeAdViewHolder
import com.google.android.gms.ads.nativead.NativeAd
import com.xbox_deals.sales.R
import model.Header
import model.Note
import placeholders.LoadingPlaceholder
import placeholders.AdPlaceholder
import placeholders.HeaderPlaceholder
import ui.list.GameItemViewHolder
import ui.list.HeaderViewHolder
import ui.list.PremiumOfferViewHolder
import ui.list.ShimmerViewHolder
import ui.list.TextViewHolder

class SaleItemsAdapter(val source: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every adapter method reads positions from this public, mutable list, so each change must be
     * followed by a matching RecyclerView notification.
     */
    val items: ArrayList<Any> = ArrayList()

    /**
     * The -1 that getItemViewType returns for unlisted items reaches the else branch, so such
     * items show as a blank View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view types as returned by getItemViewType
        return when (viewType) {
            0 -> GameItemViewHolder.Factory.create(parent)
            // Ad, loading and header placeholders (types 1, 3 and 5) all share the shimmer holder,
            // which has no data bound to it.
            5 -> ShimmerViewHolder.Factory.create(parent)
            2 -> {
                val adView = NativeAdLayout(parent.context)
                NativeAdViewHolder(adView)
            }
            4 -> PremiumOfferViewHolder.Factory.create(parent)
            3 -> ShimmerViewHolder.Factory.create(parent)
            1 -> ShimmerViewHolder.Factory.create(parent)
            6 -> HeaderViewHolder.Factory.create(parent)
            7 -> TextViewHolder.Factory.create(parent)
            else -> DefaultViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class must agree with getItemViewType, because each branch casts the item. A
        // DefaultViewHolder matches no branch and is left unbound.
        when (holder) {
            is GameItemViewHolder -> holder.bind(items[position] as StoreItem, source)
            is ShimmerViewHolder -> holder.startAnimation()
            is PremiumOfferViewHolder -> {
                (items[position] as BillingDetails).let {
                    holder.apply {
                        val context = binding.root.context
                        binding.apply {
                            tvPercentage.text =
                                context.getString(R.string.discount_percentage, it.discountPercent)
                            tvNormalPrice.text = it.priceString
                            // OR-ing adds the strike-through while keeping the view's other paint
                            // flags.
                            tvNormalPrice.paintFlags =
                                tvNormalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            tvCurrentPrice.text = it.introductoryPriceString
                        }
                        binding.root.setOnClickListener {
                        }
                    }
                }
            }
            is NativeAdViewHolder -> holder.bind(items[position] as NativeAd)
            is HeaderViewHolder -> holder.bind((items[position] as Header).title, true)
            is TextViewHolder -> holder.bind((items[position] as Note).text)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // These numbers must stay in step with the branches in onCreateViewHolder. A String
        // returns -1 here.
        return when (items[position]) {
            is StoreItem -> 0
            is AdPlaceholder -> 1
            is NativeAd -> 2
            is LoadingPlaceholder -> 3
            is BillingDetails -> 4
            is HeaderPlaceholder -> 5
            is Header -> 6
            is Note -> 7
            else -> -1
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A holder reattached from the cache is not rebound, so the shimmer is restarted here as
        // well as on bind.
        if (holder is ShimmerViewHolder) {
            holder.startAnimation()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Holds an empty View for unknown view types.
     */
    class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
