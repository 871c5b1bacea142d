/*
 * Declares the view binding for the game details screen. It keeps a final reference to each view
 * of the details layout and six bindable variables: the store item, watchlist flag, native ad,
 * bookmark listener, price history and chart pair. The abstract setters are the declared way to
 * change those variables, and the concrete subclass decides how each change reaches the views. The
 * static inflate method builds that subclass from the details layout, so a caller gets a wired
 * binding from one call and then feeds it data through the setters.
 */
package app.sales.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.android.gms.ads.nativead.NativeAd;
import com.xbox_deals.sales.R;

import kotlin.Pair;

import app.actions.DateAxisFormatter;
import app.pricing.PriceHistory;
import app.store.StoreItem;
import app.ui.listeners.BookmarkListener;
import sk.galvomex.xboxsales.ui.ads.NativeAdDetailsView;

public abstract class GameDetailsBinding extends ViewDataBinding {

    /**
     * Assigning this public field directly calls no setter, so the subclass gets no chance to
     * react; setViewModel is the path that does.
     */
    public StoreItem viewModel;

    /**
     * This is a primitive boolean, so it defaults to false and cannot be null, unlike the boxed
     * Boolean flags of the list-item binding.
     */
    public boolean inWatchlist;

    public NativeAd ad;

    public BookmarkListener bookmarkListener;

    public PriceHistory history;

    /**
     * A Kotlin Pair holds the chart's line data together with its date-axis formatter, so one
     * setPricePair call replaces both at once.
     */
    public Pair<LineData, DateAxisFormatter> pricePair;

    /**
     * The fields from here on are final and are assigned only in the constructor, so the same view
     * objects stay in place for the life of the binding.
     */
    public final NativeAdDetailsView nativeAdView;
    /**
     * Typed as BadgeBinding rather than as a View, so its inner views are reached through its own
     * fields.
     */
    public final BadgeBinding layoutIcon;
    public final TextView bAd;
    public final TextView bBecomePremium;
    public final LineChart priceChart;

    public final ConstraintLayout clHistory;
    public final ConstraintLayout bottomLayout;

    public final FrameLayout flBadge;
    public final FrameLayout flHelper;

    /**
     * This is a ConstraintLayout Group, so changing its visibility applies to every view it
     * references and the teaser views show or hide together.
     */
    public final Group gPriceTeaser;

    public final ImageView contentRatingImage;
    public final ImageView ivCrown;

    /**
     * Declared as a plain View, so only View methods can be called on it without a cast.
     */
    public final View ivStar;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final Toolbar toolbar;

    public final TextView priceLabel;
    public final TextView contentRatingLabel;
    public final TextView developerLabel;
    public final TextView developerDetailLabel;
    public final TextView categoryLabel;
    public final TextView categoryDetailLabel;
    public final TextView highestPriceLabel;
    public final TextView premiumTeaserLabel;
    public final TextView historySinceLabel;
    public final TextView lowestPriceLabel;
    public final TextView lowestMembershipPriceLabel;
    public final TextView historyLockedLabel;
    public final TextView tvPercentage;
    public final TextView publisherLabel;
    public final TextView ratingLabel;
    public final TextView ratingCountLabel;
    public final TextView regularPriceView;
    public final TextView releaseDateLabel;
    public final TextView expiryLabel;
    public final TextView saleEndsLabel;
    public final ReadMoreTextView readMoreText;
    public final TextView descriptionLabel;
    public final ImageView bookmarkImage;

    public final View vButtonBackground;
    public final ImageView vCompare;
    public final View vHeaderBackground;
    public final View vProgressBackground;
    public final View vVerticalSeparator;
    public final View vVerticalSeparator1;
    /**
     * Java copies this compile-time constant into any code that reads it, so changing it needs
     * those readers rebuilt.
     */
    public static final int CONSTANT_ZERO = 0;

    /**
     * Arguments are matched by position and most of them share the TextView type, so two swapped
     * arguments still compile but bind the wrong views. Also, layoutIcon comes after ivStar here
     * although its field is declared near the top.
     */
    public GameDetailsBinding(Object _bindingComponent, View _root, NativeAdDetailsView nativeAdView,
        TextView bAd, TextView bBecomePremium, LineChart priceChart,
        ConstraintLayout clHistory, ConstraintLayout bottomLayout,
        FrameLayout flBadge, FrameLayout flHelper, Group gPriceTeaser,
        ImageView contentRatingImage, ImageView ivCrown, View ivStar, BadgeBinding layoutIcon,
        ProgressBar progressBar, RecyclerView recyclerView, NestedScrollView scrollView,
        Toolbar toolbar, TextView priceLabel, TextView contentRatingLabel, TextView developerLabel,
        TextView developerDetailLabel, TextView categoryLabel, TextView categoryDetailLabel, TextView highestPriceLabel,
        TextView premiumTeaserLabel, TextView historySinceLabel, TextView lowestPriceLabel,
        TextView lowestMembershipPriceLabel, TextView historyLockedLabel, TextView tvPercentage, TextView publisherLabel,
        TextView ratingLabel, TextView ratingCountLabel, TextView regularPriceView, TextView releaseDateLabel,
        TextView expiryLabel, TextView saleEndsLabel, ReadMoreTextView readMoreText,
        TextView descriptionLabel, ImageView bookmarkImage, View vButtonBackground, ImageView vCompare,
        View vHeaderBackground, View vProgressBackground, View vVerticalSeparator, View vVerticalSeparator1) {
        // Java requires the ViewDataBinding constructor to run first, and each final field below
        // must then be assigned exactly once or the class does not compile.
        super(_bindingComponent, _root);
        this.nativeAdView = nativeAdView;
        this.bAd = bAd;
        this.bBecomePremium = bBecomePremium;
        this.priceChart = priceChart;
        this.clHistory = clHistory;
        this.bottomLayout = bottomLayout;
        this.flBadge = flBadge;
        this.flHelper = flHelper;
        this.gPriceTeaser = gPriceTeaser;
        this.contentRatingImage = contentRatingImage;
        this.ivCrown = ivCrown;
        this.ivStar = ivStar;
        this.layoutIcon = layoutIcon;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.priceLabel = priceLabel;
        this.contentRatingLabel = contentRatingLabel;
        this.developerLabel = developerLabel;
        this.developerDetailLabel = developerDetailLabel;
        this.categoryLabel = categoryLabel;
        this.categoryDetailLabel = categoryDetailLabel;
        this.highestPriceLabel = highestPriceLabel;
        this.premiumTeaserLabel = premiumTeaserLabel;
        this.historySinceLabel = historySinceLabel;
        this.lowestPriceLabel = lowestPriceLabel;
        this.lowestMembershipPriceLabel = lowestMembershipPriceLabel;
        this.historyLockedLabel = historyLockedLabel;
        this.tvPercentage = tvPercentage;
        this.publisherLabel = publisherLabel;
        this.ratingLabel = ratingLabel;
        this.ratingCountLabel = ratingCountLabel;
        this.regularPriceView = regularPriceView;
        this.releaseDateLabel = releaseDateLabel;
        this.expiryLabel = expiryLabel;
        this.saleEndsLabel = saleEndsLabel;
        this.readMoreText = readMoreText;
        this.descriptionLabel = descriptionLabel;
        this.bookmarkImage = bookmarkImage;
        this.vButtonBackground = vButtonBackground;
        this.vCompare = vCompare;
        this.vHeaderBackground = vHeaderBackground;
        this.vProgressBackground = vProgressBackground;
        this.vVerticalSeparator = vVerticalSeparator;
        this.vVerticalSeparator1 = vVerticalSeparator1;
    }

    public abstract void setViewModel(StoreItem newVal);

    public abstract void setInWatchlist(boolean newVal);

    public abstract void setAd(NativeAd newVal);

    public abstract void setBookmarkListener(BookmarkListener newVal);

    public abstract void setHistory(PriceHistory newVal);

    /**
     * Passing a new Pair replaces the chart data and the formatter together, because no setter
     * changes only one of them.
     */
    public abstract void setPricePair(Pair<LineData, DateAxisFormatter> newVal);

    /** Inflates the details layout and binds its views. */
    public static GameDetailsBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root whose XML layout
        // parameters are not applied, so the caller must add getRoot() to a window or container
        // itself. The binding component passed on is null.
        return new GameDetailsBindingImpl(null, inflater.inflate(R.layout.activity_details, null, false));
    }

}
