/*
 * Holds the premium screen's views, found once while the constructor runs on the inflated
 * activity_premium root: a picture and close button, five benefit rows with check marks, and a
 * price area split into a regular group and a sale group.
 */
package app.sales.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.xbox_deals.sales.R

/** The views of activity_premium. */
class PremiumBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each field is looked up as construction runs; a view missing from the layout makes
     * construction throw, since the fields are non-null.
     */
    val ivPicture: ImageView = rootView.findViewById(R.id.ivPicture)
    val ivClose: ImageView = rootView.findViewById(R.id.ivClose)
    val flBadge: FrameLayout = rootView.findViewById(R.id.flBadge)
    val check1: ImageView = rootView.findViewById(R.id.check1)
    val check2: ImageView = rootView.findViewById(R.id.check2)
    val check3: ImageView = rootView.findViewById(R.id.check3)
    val check4: ImageView = rootView.findViewById(R.id.check4)
    val check5: ImageView = rootView.findViewById(R.id.check5)
    val tvBenefit1: TextView = rootView.findViewById(R.id.tvBenefit1)
    val tvBenefit2: TextView = rootView.findViewById(R.id.tvBenefit2)
    val tvBenefit3: TextView = rootView.findViewById(R.id.tvBenefit3)
    val tvBenefit4: TextView = rootView.findViewById(R.id.tvBenefit4)
    val tvBenefit5: TextView = rootView.findViewById(R.id.tvBenefit5)
    /**
     * ConstraintLayout Groups: setting a group's visibility applies it to every view the group
     * references, so regular and sale price layouts switch as wholes.
     */
    val groupRegular: Group = rootView.findViewById(R.id.groupRegular)
    val groupSale: Group = rootView.findViewById(R.id.groupSale)
    val tvPrice: TextView = rootView.findViewById(R.id.tvPrice)
    val tvOldPrice2: TextView = rootView.findViewById(R.id.tvOldPrice2)
    val tvOldPrice3: TextView = rootView.findViewById(R.id.tvOldPrice3)
    val tvPrice2: TextView = rootView.findViewById(R.id.tvPrice2)
    val tvPercentage: TextView = rootView.findViewById(R.id.tvPercentage)
    val tvBuy: TextView = rootView.findViewById(R.id.tvBuy)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java callers write PremiumBinding.bind(view) without going through Companion.
         */
        @JvmStatic
        fun bind(rootView: View) = PremiumBinding(rootView)
    }
}
