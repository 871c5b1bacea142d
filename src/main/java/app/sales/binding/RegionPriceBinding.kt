/*
 * Holds one country row of the price comparison, whose views are found once when bind wraps the
 * inflated entry_region_price view; a caller fills the flag, text and price views and the shimmer
 * placeholder.
 */
package app.sales.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.xbox_deals.sales.R

/** The views of entry_region_price: one country's flag, name and price, with its loading placeholder. */
class RegionPriceBinding private constructor(private val rootView: View) : ViewBinding {
    val flag: ImageView = rootView.findViewById(R.id.flag)
    val text: TextView = rootView.findViewById(R.id.text)
    val shimmer: View = rootView.findViewById(R.id.shimmer)
    val tvTax: TextView = rootView.findViewById(R.id.tvTax)
    val tvDiscount: TextView = rootView.findViewById(R.id.tvDiscount)
    val tvCurrentPriceOriginal: TextView = rootView.findViewById(R.id.tvCurrentPriceOriginal)
    val tvCurrentPriceInLocalCurency: TextView = rootView.findViewById(R.id.tvCurrentPriceInLocalCurency)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The private constructor makes bind the only entry; every lookup runs there, and a
         * missing id throws at once.
         */
        fun bind(view: View) = RegionPriceBinding(view)
    }
}
