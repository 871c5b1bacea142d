/*
 * Helpers that deal rows call to fill their views: a drawable from resources, a cover image loaded
 * through Glide, a discount label, and a price shown plainly or struck through.
 */
package bindings

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.actions.formatPriceWithStrike
import com.bumptech.glide.Glide
import com.xbox_deals.sales.R
import store.common.model.Store

/** What the deal rows show through: cover images, discounts and prices. */
object ImageLoader {
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        // Glide ties the request to the view's lifecycle and replaces any earlier load into the
        // same view.
        Glide.with(imageView).load(url).into(imageView)
    }

    @JvmStatic
    fun setDiscount(textView: TextView, discountPercentage: Int) {
        // The number goes through the discount_percentage string, so its wording and sign come
        // from resources.
        textView.text = textView.context.getString(R.string.discount_percentage, discountPercentage)
    }

    /** The current price plainly, any other price struck through. */
    @JvmStatic
    fun setPrice(textView: TextView, price: Float, currencyCode: String, isCurrent: Boolean, subscription: Store) {
        // isCurrent is negated, so isCurrent=false draws the price struck through.
        textView.text = formatPriceWithStrike(price, currencyCode, !isCurrent)
    }
}
