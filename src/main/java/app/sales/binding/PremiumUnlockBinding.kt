package app.sales.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.xbox_deals.sales.R

/**
 * The views of dialog_unlock_premium_vs_ad: title and text, the premium row with its discount
 * badge, the other-method link and the close button.
 */
class PremiumUnlockBinding(
    private val rootView: View,
    val title: TextView,
    val tvDesc: TextView,
    val llBecomePremium: View,
    val badge: TextView,
    val tvOtherMethod: TextView,
    val vClose: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Finds each view by id inside view. The public constructor also accepts the views
         * directly. A null result throws, because every parameter is non-null.
         */
        fun bind(view: View) = PremiumUnlockBinding(
            view,
            view.findViewById(R.id.title),
            view.findViewById(R.id.tvDesc),
            view.findViewById(R.id.llBecomePremium),
            view.findViewById(R.id.badge),
            view.findViewById(R.id.tvOtherMethod),
            view.findViewById(R.id.vClose)
        )
    }
}
