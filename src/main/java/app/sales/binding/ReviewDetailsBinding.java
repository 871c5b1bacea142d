/*
 * Declares the binding for a review details screen as a set of final view references, from the
 * native ad view and review list to the author, rating, product and price labels. Unlike the other
 * bindings here, it declares no variables and no setters, so all content has to be written to the
 * views directly through these fields.
 */
package app.sales.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.borjabravo.readmoretextview.ReadMoreTextView;

import sk.galvomex.xboxsales.ui.ads.NativeAdDetailsView;

public abstract class ReviewDetailsBinding extends ViewDataBinding {

    public final NativeAdDetailsView nativeAdView;
    public final ConstraintLayout rootLayout;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final View dividerView;

    /**
     * A RecyclerView shows nothing until an adapter and a layout manager are attached, and this
     * binding only holds the reference.
     */
    public final RecyclerView reviewList;

    public final TextView authorLabel;
    public final TextView dateLabel;
    public final TextView ratingLabel;
    public final TextView titleLabel;
    public final TextView platformLabel;
    public final TextView genreLabel;
    public final TextView releaseLabel;
    public final TextView developerLabel;
    public final TextView publisherLabel;
    public final TextView priceLabel;
    public final TextView discountLabel;
    public final TextView reviewCountLabel;
    public final TextView helpfulLabel;
    /**
     * Typed as ReadMoreTextView, so that widget's own methods can be called without a cast, unlike
     * on the plain TextView labels around it.
     */
    public final ReadMoreTextView bodyText;
    public final TextView footerLabel;
    public final ImageView likeIcon;

    /**
     * These dividers and dividerView are plain Views, so only View methods such as visibility
     * changes apply to them without a cast.
     */
    public final View topDivider;
    public final View bottomDivider;
    public final View leftDivider;
    public final View rightDivider;

    /**
     * Twenty-six view arguments follow the component and root, thirteen of them TextViews in a
     * row. Any reorder must be mirrored at every call site, or views are swapped silently.
     */
    public ReviewDetailsBinding(Object _bindingComponent, View _root, NativeAdDetailsView nativeAdView,
        ConstraintLayout rootLayout, ImageView avatarImage, ImageView badgeImage, View dividerView,
        RecyclerView reviewList, TextView authorLabel, TextView dateLabel, TextView ratingLabel,
        TextView titleLabel, TextView platformLabel, TextView genreLabel,
        TextView releaseLabel, TextView developerLabel, TextView publisherLabel,
        TextView priceLabel, TextView discountLabel, TextView reviewCountLabel,
        TextView helpfulLabel, ReadMoreTextView bodyText, TextView footerLabel,
        ImageView likeIcon, View topDivider, View bottomDivider, View leftDivider, View rightDivider) {
        // Java requires the superclass constructor to run first, and each final field after it
        // must be assigned exactly once.
        super(_bindingComponent, _root);
        this.nativeAdView = nativeAdView;
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.dividerView = dividerView;
        this.reviewList = reviewList;
        this.authorLabel = authorLabel;
        this.dateLabel = dateLabel;
        this.ratingLabel = ratingLabel;
        this.titleLabel = titleLabel;
        this.platformLabel = platformLabel;
        this.genreLabel = genreLabel;
        this.releaseLabel = releaseLabel;
        this.developerLabel = developerLabel;
        this.publisherLabel = publisherLabel;
        this.priceLabel = priceLabel;
        this.discountLabel = discountLabel;
        this.reviewCountLabel = reviewCountLabel;
        this.helpfulLabel = helpfulLabel;
        this.bodyText = bodyText;
        this.footerLabel = footerLabel;
        this.likeIcon = likeIcon;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
    }

}
