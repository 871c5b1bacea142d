/*
 * Static helpers, callable from Java, that fill list and details views: Glide image loading and
 * the price, rating, category and ratings-count texts. The two fields read resources through the
 * app component when ViewUtils is first used, so the component must be ready by then.
 */
package app.ui.listeners

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.xbox_deals.sales.R
import app.actions.unicodeWrap
import app.actions.formatPriceWithStrike
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.ratings.ContentRating
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl

object ViewUtils {

    @JvmField
    val roundedCornerRadius = appContext().resources.getDimensionPixelSize(R.dimen.rounded_corner_radius)
    @JvmField
    val imagePreviewHeight = appContext().resources.getDimensionPixelSize(R.dimen.image_preview_height)

    @JvmStatic
    fun loadImage(imageView: ImageView, contentRating: ContentRating?) {
        // A null rating loads nothing; otherwise the icon url gets an h=150 query.
        contentRating?.apply {
            Glide.with(imageView).asDrawable()
                .load("${getIcon()}?h=150")
                .into(imageView)
        }
    }

    @JvmStatic
    fun setPriceText(textView: TextView, price: Float, currencyCode: String?) {
        // A null currency code returns early and keeps the previous text.
        currencyCode ?: return
        textView.text =
            formatPriceWithStrike(price, currencyCode, false)
    }

    @JvmStatic
    fun setRatingScore(textView: TextView, rating: Float, ratingCount: Int) {
        // Uses one decimal with grouping in the country locale, e.g. 4.75 becomes 4.8.
        textView.text = String.format(AppComponentHolder.countrySubComponent.locale(), "%,.1f", rating)
        // A ratingCount of 0 overwrites the formatted value with a dash.
        if(ratingCount == 0) {
            textView.text = "-"
        }
    }

    @JvmStatic
    fun appContext(): Context = (AppComponentHolder.appComponent as AppComponentImpl).context()

        @JvmStatic
        fun setCategoryText(textView: TextView, category: String?) {
            category ?: return
            // The checks run in order. A " &" moves the ampersand onto a new line, other
            // multi-word names are capitalized, and single words go through the category string,
            // with a leading line break when shorter than 10 characters.
            textView.text = when {
                category.contains(" &") -> category.replace(" &", "\n&")
                category.contains(" ") -> category.capitalize()
                else -> {
                    appContext().getString(R.string.category,
                        (if(category.length < 10) "\n$category" else category).unicodeWrap())
                }
            }
        }

        @JvmStatic
        fun setRatingsText(textView: TextView, ratings: Int) {
            // Zero uses no_ratings; other counts select the plural form and also fill its format
            // argument.
            textView.text = if (ratings == 0) {
                appContext().getString(R.string.no_ratings)
            } else {
                appContext().resources.getQuantityString(R.plurals.ratings_number, ratings, ratings)
            }
        }

    @JvmStatic
    fun loadImageWithProgress(
        imageView: ImageView,
        progressBar: ProgressBar,
        storeImage: String,
        imageCover: ImageView?
    ) {
        // The spinner shows and the cover hides before the request. ProgressListener receives both
        // views, and the url requests a width of imagePreviewHeight pixels.
        progressBar.visibility = View.VISIBLE
        imageCover?.visibility = View.GONE
        Glide.with(imageView).asDrawable()
            .load("$storeImage?w=$imagePreviewHeight")
            .apply(RequestOptions().transform(RoundedCorners(roundedCornerRadius)))
            .listener(ProgressListener(progressBar, imageCover))
            .into(imageView)
    }

}
