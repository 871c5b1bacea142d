/*
 * RecyclerView adapter for a price comparison screen. It shows a store item header, per-region
 * price rows and text rows from one list of mixed types. getItemViewType maps each entry's class
 * to a view type code, onCreateViewHolder turns that code into a holder, and onBindViewHolder
 * casts the holder to match. Region rows read the header's currency from position 0 to decide how
 * to show their prices.
 */
package app.priceComparison.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.actions.RegionFlags
import app.actions.formatPrice
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import bindings.ImageLoader
import app.priceComparison.model.TextItem
import app.sales.binding.RegionPriceBinding
import app.store.StoreItem
import app.store.SubscriptionRepository
import ui.list.TextViewHolder
import app.ui.listeners.UrlClickListener
import com.xbox_deals.sales.R
import flags.PriceInfo
import telemetry.CrashReporter

class PriceComparisonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds entries of several types, and each entry's class alone picks its row layout.
     */
    val items: ArrayList<Any> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Codes 0, 1 and 2 give region price, header and text holders; any other code falls back
        // to a header holder.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.entry_region_price, parent, false)
                val binding = RegionPriceBinding.bind(view)
                RegionPriceViewHolder(binding)
            }

            1 -> {
                HeaderViewHolder.Factory.create(parent)
            }

            2 -> {
                TextViewHolder.Factory.create(parent)
            }

            else -> HeaderViewHolder.Factory.create(parent)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PriceInfo -> 0
            is StoreItem -> 1
            is TextItem -> 2
            else -> 99
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is StoreItem -> {
                // This cast holds because StoreItem maps to type 1, which creates a
                // HeaderViewHolder.
                holder as HeaderViewHolder
                val countrySubComponent = AppComponentHolder.countrySubComponent
                // The header flag shows the current country from the app component, not a country
                // stored on the item.
                val country = countrySubComponent.country()
                holder.binding.apply {
                    tvTitle.text = item.title
                    ImageLoader.loadImage(ivIcon, item.coverBox)
                    tvCurrentPriceInLocalCurency.text = item.priceDetails.price.formatPrice(item.priceDetails.currencyCode)
                    try {
                        flag.setImageResource(
                            RegionFlags.flagResource(country.id)
                        )
                    } catch (e: Exception) {
                        // A missing flag resource is reported with the country id and screen
                        // density. A failure while reporting is swallowed, so binding still
                        // finishes.
                        try {
                            CrashReporter.logException("Missing image resource: ${country.id}, density: ${root.context.getString(R.string.density)}", e)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }

            is PriceInfo -> {
                holder as RegionPriceViewHolder

                holder.binding.apply {
                    flag.setImageResource(
                        RegionFlags.flagResource(item.country.id)
                    )
                    text.text = item.country.name

                    // The base currency is the header's currency code when position 0 is a
                    // StoreItem. Otherwise no header code is used.
                    val baseCurrency = items.getOrNull(0)?.let {
                        if (it is StoreItem) {
                            it.priceDetails.currencyCode
                        } else {
                            ""
                        }
                    } ?: ""

                    val viewItem = item.item

                    // A null item means this region's price has not loaded yet. The else branch
                    // shows the shimmer placeholder.
                    if (viewItem != null) {
                        // The converted amount goes in the main field, and the item's own price in
                        // its own currency goes in the secondary field.
                        tvCurrentPriceInLocalCurency.text = item.rate.formatPrice(item.convertedCurrency)
                        tvCurrentPriceOriginal.text = viewItem.priceDetails.price.formatPrice(viewItem.priceDetails.currencyCode)
                        shimmer.visibility = View.GONE

                        // When the region uses the header's currency, only one price is shown. For
                        // example, a USD header and a USD region show the original price once in
                        // the main field and leave the secondary field empty.
                        if (baseCurrency == viewItem.priceDetails.currencyCode) {
                            tvCurrentPriceInLocalCurency.text = tvCurrentPriceOriginal.text
                            tvCurrentPriceOriginal.text = ""
                        }

                        holder.apply {
                            // The badge shows the discount percentage in the string resource.
                            if (viewItem.priceDetails.isDiscounted()) {
                                tvDiscount.text = context.getString(
                                        R.string.price_comparison_on_sale,
                                        viewItem.priceDetails.discountPercentage
                                    )
                                tvDiscount.visibility = View.VISIBLE
                                // A membership (gold) discount gets the membership background; other
                                // discounts get the primary
                                // background.
                                tvDiscount.setBackgroundResource(
                                    if (viewItem.priceDetails.subscription == SubscriptionRepository.goldTier) {
                                        R.drawable.background_membership_outline_rounded_filled
                                    } else {
                                        R.drawable.background_primary_outline_rounded_filled
                                    }
                                )
                            } else {
                                tvDiscount.visibility = View.GONE
                            }

                            // The tax note appears only when the region's tax info is enabled.
                            if (item.taxInfo.enabled) {
                                tvTax.visibility = View.VISIBLE
                                tvTax.text = context.getString(R.string.price_comparison_excluding_tax)
                            } else {
                                tvTax.visibility = View.GONE
                            }

                            // Tapping the row opens the item's URL.
                            binding.root.setOnClickListener(UrlClickListener(viewItem.url, 0))
                        }
                    } else {
                        // Holders are recycled, so every view set by the loaded branch is reset
                        // here. Otherwise a reused row could show another region's price.
                        tvCurrentPriceInLocalCurency.text = ""
                        tvCurrentPriceOriginal.text = ""
                        tvDiscount.visibility = View.GONE
                        tvTax.visibility = View.GONE
                        shimmer.visibility = View.VISIBLE
                    }
                }
            }

            is TextItem -> {
                // This cast holds because TextItem maps to type 2, which creates a TextViewHolder.
                holder as TextViewHolder
                holder.binding.apply {
                    textView.text = item.text
                }
            }
        }
    }
}
