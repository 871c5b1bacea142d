/*
 * Looks up the comparison header's four views once, when bind wraps the inflated row, so later
 * updates use the stored fields instead of searching the view tree.
 */
package app.sales.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.xbox_deals.sales.R

/** The views of entry_comparision_header: the product and its price at home. */
class HeaderBinding private constructor(private val rootView: View) : ViewBinding {
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    val ivIcon: ImageView = rootView.findViewById(R.id.ivIcon)
    val tvCurrentPriceInLocalCurency: TextView = rootView.findViewById(R.id.tvCurrentPriceInLocalCurency)
    val flag: ImageView = rootView.findViewById(R.id.flag)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The only way to build one; a missing id fails at once in bind, since each field has a
         * non-null type.
         */
        fun bind(view: View) = HeaderBinding(view)
    }
}
