package app.sales.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.xbox_deals.sales.R

/**
 * The views of dialog_unlock_feature_ad: picture, title and text, the watch button with its
 * loading group and label, and the other-method link.
 */
class AdUnlockBinding(
    private val rootView: View,
    val ivPicture: ImageView,
    val title: TextView,
    val tvDesc: TextView,
    val btnWatch: View,
    val gLoading: Group,
    val tvWatchAd: TextView,
    val tvOtherMethod: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * findViewById results go into non-null parameters, so a layout missing one of these ids,
         * or giving it another view type, fails here at bind rather than at first use.
         */
        fun bind(view: View) = AdUnlockBinding(
            view,
            view.findViewById(R.id.ivPicture),
            view.findViewById(R.id.title),
            view.findViewById(R.id.tvDesc),
            view.findViewById(R.id.btnWatch),
            view.findViewById(R.id.gLoading),
            view.findViewById(R.id.tvWatchAd),
            view.findViewById(R.id.tvOtherMethod)
        )
    }
}
