/*
 * Provides the loading placeholder row that is drawn with a shimmer effect. Factory.create
 * inflates shimmer_game_entry and requires its icon, two detail lines, price and title children.
 * It wraps them, together with the ShimmerFrameLayout root, in a ShimmerEntryBinding.
 * startAnimation then starts the shimmer on that root. Only the icon lookup is cast to a specific
 * view type; the other four are passed on without a cast.
 */
package ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.net.AppUtils
import app.sales.binding.ShimmerEntryBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.xbox_deals.sales.R

class ShimmerViewHolder(
    val binding: ShimmerEntryBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        const val viewType: Int = 0
    }

    /**
     * Delegates to the ShimmerFrameLayout root, which the factory's cast requires the layout's
     * root to be.
     */
    fun startAnimation() {
        binding.root.startShimmer()
    }

    object Factory {

        fun create(parent: ViewGroup): ShimmerViewHolder {
            // Inflated with attachToRoot false so that RecyclerView attaches the row itself while
            // the parent still supplies layout params.
            val rootView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.shimmer_game_entry, parent, false)
            // A missing child throws a NullPointerException whose message carries the resource
            // name from getResourceName, so the failing id shows up in the crash; an icon of the
            // wrong type throws ClassCastException from the cast instead.
            val ivIcon = AppUtils.findChildViewById(rootView, R.id.iv_icon) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.iv_icon
                        )
                    )
                )
            val tvDetails = AppUtils.findChildViewById(rootView, R.id.tv_details)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.tv_details
                        )
                    )
                )
            val tvDetails2 = AppUtils.findChildViewById(rootView, R.id.tv_details2)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.tv_details2)
                    )
                )
            val tvPrice = AppUtils.findChildViewById(rootView, R.id.tv_price)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.tv_price)
                    )
                )
            val tvTitle = AppUtils.findChildViewById(rootView, R.id.tv_title)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.tv_title)
                    )
                )
            // The argument order must match the ShimmerEntryBinding constructor: root first, then the icon, the
            // two detail lines, the price and the title.
            val viewBinding = ShimmerEntryBinding(
            rootView as ShimmerFrameLayout,
            ivIcon,
            tvDetails,
            tvDetails2,
            tvPrice,
            tvTitle
        )
            val viewHolder = ShimmerViewHolder(viewBinding)

            return viewHolder
        }
    }
}
