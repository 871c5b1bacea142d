/*
 * Renders one store item as a list row and also builds that row from its layout. Factory.create
 * inflates entry_item and looks up each required child view, failing with a NullPointerException
 * that names the missing resource. It then wraps the views it found in an EntryItemBinding and
 * hands that to the holder. bind fills the binding from a StoreItem: icon, title, time left,
 * rating, discount badge, prices and two rows of inflated badges, and it attaches an
 * ItemClickListener that carries the source tag. Holders are reused, so bind sets each toggled
 * view's visibility on both branches and clears the badge containers before refilling them.
 */
package ui.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.store.StoreItem
import bindings.ImageLoader
import com.xbox_deals.sales.R
import app.sales.binding.EntryItemBinding
import app.actions.SaleTimeLeft.formatTimeLeft
import common.context
import sk.galvomex.xboxsales.ui.view.AccurateWidthTextView

class GameItemViewHolder(
    val binding: EntryItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        /**
         * Read from the string resources through the shared context() when the companion is first
         * used, not on every bind; bind uses it to choose the discount badge background.
         */
        private val primaryMembershipName = context().getString(R.string.primary_membership_name)
    }

    /**
     * Overwrites what the row shows so that a recycled holder carries nothing over from its
     * previous item; source is only handed on to the click listener, which reports it with the
     * analytics event.
     */
    fun bind(item: StoreItem, source: String) {
        val icon = binding.ivIcon
        ImageLoader.loadImage(icon, item.coverBox)
        // The icon's transition name is the product id, and ItemClickListener passes the same id
        // when it builds the shared-element transition, so the two must stay the same value.
        ViewCompat.setTransitionName(icon, item.productId)
        // A new listener is created on every bind, so a click always refers to the item most
        // recently bound to this holder.
        itemView.setOnClickListener(ItemClickListener(item, this, source))

        binding.tvTitle.text = item.title


        val priceDetails = item.priceDetails

        // timeLeft is the raw end date; formatTimeLeft turns it into text, and an empty result is
        // treated below as nothing to show.
        val timeLeft = priceDetails.priceEndDate
        val formattedTimeLeft = formatTimeLeft(timeLeft, binding.root.context)
        // True once the sale's end date has passed.
        val saleExpired = priceDetails.priceEndDate.isBeforeNow
        // The countdown shows only when all three hold: the sale has not ended, the price is
        // discounted and the formatted text is non-empty; otherwise it is set to GONE so it takes
        // no space.
        if (!saleExpired && priceDetails.isDiscounted() && !TextUtils.isEmpty(formattedTimeLeft)) {
            binding.tvTime.visibility = View.VISIBLE
            binding.tvTime.text = formattedTimeLeft
        } else {
            binding.tvTime.visibility = View.GONE
        }
        val ratingCount = item.rating.count

        // The rating appears only with more than four ratings, so a count of 5 shows it and 4
        // hides it; visibility is set on the ConstraintLayout Group, which applies it to all of
        // its referenced views together.
        if (ratingCount > 4) {
            binding.tvRating.text = binding.root.context.getString(
                R.string.rating_without_count,
                item.rating.rating
            )
            binding.group.visibility = View.VISIBLE
        } else {
            binding.group.visibility = View.GONE
        }

        // Reads the visibilities set by the blocks above, so it must run after them; the third
        // line stays visible if either the time text or the rating text is visible, and collapses
        // to GONE otherwise.
        if (binding.tvTime.visibility == View.VISIBLE || binding.tvRating.visibility == View.VISIBLE) {
            binding.clLine3.visibility = View.VISIBLE
        } else {
            binding.clLine3.visibility = View.GONE
        }

        // The badge background uses the membership style when the subscription name appears as a
        // substring of the primary membership string or of the literal "gold"; the test is
        // one-way, so the subscription name has to sit inside one of those strings, not the
        // reverse.
        if (priceDetails.isDiscounted()) {
            binding.tvPercentage.visibility = View.VISIBLE
            ImageLoader.setDiscount(binding.tvPercentage, priceDetails.discountPercentage)
            val membershipName = priceDetails.subscription.name
            val res = if (primaryMembershipName.contains(membershipName)
                || "gold".contains(membershipName)
            ) R.drawable.background_membership_outline_rounded_filled
            else R.drawable.background_primary_outline_rounded_filled
            binding.tvPercentage.setBackgroundResource(res)
        } else {
            binding.tvPercentage.visibility = View.GONE
        }

        // The regular price appears only next to a discount; setPrice gets false here and true for
        // the current price below, which is the only difference between the two calls apart from
        // the view and the amount.
        if (priceDetails.isDiscounted()) {
            binding.tvRegularPrice.visibility = View.VISIBLE
            ImageLoader.setPrice(
                binding.tvRegularPrice,
                priceDetails.regularPrice,
                priceDetails.currencyCode, false,
                priceDetails.subscription
            )
        } else {
            binding.tvRegularPrice.visibility = View.GONE
        }
        // The current price is hidden when regularPrice is negative, e.g. -1, and shown for 0 or
        // more; the amount actually displayed is price, not regularPrice.
        if (priceDetails.regularPrice < 0) binding.tvCurrentPrice.visibility = View.GONE
        else {
            binding.tvCurrentPrice.visibility = View.VISIBLE
            ImageLoader.setPrice(
                binding.tvCurrentPrice, priceDetails.price,
                priceDetails.currencyCode, true, priceDetails.subscription
            )
        }

        // Cleared first because a recycled row still holds the previous item's badges, which would
        // otherwise pile up with each bind.
        binding.llPrepaidServices.removeAllViews()
        val prepaidServices = item.prepaidServices
        // Both a null list and an empty list hide the container.
        if (prepaidServices.isNullOrEmpty()) binding.llPrepaidServices.visibility = View.GONE
        else {
            binding.llPrepaidServices.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(binding.root.context)
            for (prepaidService in prepaidServices) {
                // Inflated with attachToRoot false so that the container's layout params apply and
                // addView adds the badge exactly once; the root of badge_game_subscription must be
                // a TextView or the cast throws ClassCastException.
                val prepaidServiceView = inflater.inflate(
                    R.layout.badge_game_subscription,
                    binding.llPrepaidServices, false
                ) as TextView
                prepaidServiceView.text = prepaidService.name
                binding.llPrepaidServices.addView(prepaidServiceView)
            }
        }

        // The same clear-and-refill pattern as for prepaid services, here applied to console
        // badges.
        binding.llConsoles.removeAllViews()
        val consoles = item.consoles
        if (consoles.isNullOrEmpty()) binding.llConsoles.visibility = View.GONE
        else {
            binding.llConsoles.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(binding.root.context)
            for (console in consoles) {
                val consoleView = inflater.inflate(
                    R.layout.badge_console,
                    binding.llConsoles, false
                ) as TextView
                consoleView.text = console.name
                binding.llConsoles.addView(consoleView)
            }
        }

        // The second line depends on both badge containers, so it has to follow both blocks above;
        // it collapses only when both are GONE.
        if (binding.llConsoles.visibility == View.VISIBLE || binding.llPrepaidServices.visibility == View.VISIBLE) {
            binding.clLine2.visibility = View.VISIBLE
        } else {
            binding.clLine2.visibility = View.GONE
        }
    }

    /**
     * Each lookup casts to the view's expected type: a missing view throws a NullPointerException
     * that carries the resource name, and a view of the wrong type throws ClassCastException from
     * the cast.
     */
    object Factory {

        fun create(parent: ViewGroup): GameItemViewHolder {
            // Inflated against the parent with attachToRoot false, so the parent supplies layout
            // params while RecyclerView attaches the view later.
            val rootView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.entry_item, parent, false)
            // The barrier, the star icon and textView2 are only checked, not kept in the binding
            ViewBindings.findChildViewById(rootView, R.id.b_price) as Barrier?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.b_price
                        )
                    )
                )
            // The two line containers are kept in the binding because bind shows or collapses each
            // of them as a whole.
            val clLine2 = ViewBindings.findChildViewById(rootView, R.id.cl_line_2) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.cl_line_2
                        )
                    )
                )
            val clLine3 = ViewBindings.findChildViewById(rootView, R.id.cl_line_3) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.cl_line_3
                        )
                    )
                )
            val gRating = ViewBindings.findChildViewById(rootView, R.id.g_rating) as Group?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.g_rating
                        )
                    )
                )
            val ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.iv_icon
                        )
                    )
                )
            ViewBindings.findChildViewById(rootView, R.id.iv_star) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.iv_star
                        )
                    )
                )
            val llConsoles = ViewBindings.findChildViewById(rootView, R.id.ll_consoles) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.ll_consoles
                        )
                    )
                )
            val llPrepaidServices =
                ViewBindings.findChildViewById(rootView, R.id.ll_prepaid_services) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources
                                .getResourceName(R.id.ll_prepaid_services)
                        )
                    )
            ViewBindings.findChildViewById(rootView, R.id.textView2) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.textView2)
                    )
                )
            val tvCurrentPrice = ViewBindings.findChildViewById(rootView, R.id.tv_current_price) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.tv_current_price)
                    )
                )
            val tvPercentage = ViewBindings.findChildViewById(rootView, R.id.tv_percentage) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.tv_percentage)
                    )
                )
            val tvRating = ViewBindings.findChildViewById(rootView, R.id.tv_rating) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.tv_rating)
                    )
                )
            val tvRegularPrice = ViewBindings.findChildViewById(rootView, R.id.tv_regular_price) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.tv_regular_price)
                    )
                )
            val tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.tv_time)
                    )
                )
            val tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title) as AccurateWidthTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.tv_title)
                    )
                )
            // The arguments are positional and must follow the order of EntryItemBinding's
            // constructor; rootView must be a ConstraintLayout, or the cast throws.
            val viewBinding = EntryItemBinding(
                rootView as ConstraintLayout, clLine2, clLine3, gRating,
                ivIcon, llConsoles, llPrepaidServices, tvCurrentPrice, tvPercentage,
                tvRating, tvRegularPrice, tvTime, tvTitle
            )
            val viewHolder = GameItemViewHolder(viewBinding)

            return viewHolder
        }
    }
}
