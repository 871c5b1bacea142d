/*
 * Inflates the premium offer row and requires four child views. The local find helper looks each
 * one up and throws a NullPointerException naming any missing resource.
 */
package ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.sales.binding.PlaceholderBinding
import com.xbox_deals.sales.R

/**
 * The premium offer row; the adapter fills its discount and prices.
 */
class PremiumOfferViewHolder(
    val binding: PlaceholderBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        const val viewType: Int = 0
    }

    object Factory {

        fun create(parent: ViewGroup): PremiumOfferViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.entry_premium_offer, parent, false)
            // T is inferred at each call from the matching PlaceholderBinding parameter, so the
            // call sites need no explicit casts.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return PremiumOfferViewHolder(PlaceholderBinding(root, find(R.id.tv_percentage), find(R.id.tv_normal_price), find(R.id.tv_current_price), find(R.id.iv_icon)))
        }
    }
}
