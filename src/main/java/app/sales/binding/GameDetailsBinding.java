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

/**
 * Holds the views of the game details screen and the state values bound to them.
 */
public abstract class GameDetailsBinding extends ViewDataBinding {

    public StoreItem viewModel;

    public boolean inWatchlist;

    public NativeAd ad;

    public BookmarkListener bookmarkListener;

    public PriceHistory history;

    /**
     * Chart data paired with the formatter for its date axis.
     */
    public Pair<LineData, DateAxisFormatter> pricePair;

    public final NativeAdDetailsView nativeAdView;
    public final BadgeBinding layoutIcon;
    public final TextView bAd;
    public final TextView bBecomePremium;
    public final LineChart priceChart;

    public final ConstraintLayout clHistory;
    public final ConstraintLayout bottomLayout;

    public final FrameLayout flBadge;
    public final FrameLayout flHelper;

    public final Group gPriceTeaser;

    public final ImageView coverImage;
    public final ImageView ivCrown;

    public final View ivStar;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final Toolbar toolbar;

    public final TextView titleLabel;
    public final TextView subtitleLabel;
    public final TextView descriptionLabel;
    public final TextView releaseLabel;
    public final TextView developerLabel;
    public final TextView publisherLabel;
    public final TextView ratingLabel;
    public final TextView priceLabel;
    public final TextView discountLabel;
    public final TextView originalPriceLabel;
    public final TextView genreLabel;
    public final TextView platformLabel;
    public final TextView tvPercentage;
    public final TextView sizeLabel;
    public final TextView languageLabel;
    public final TextView regionLabel;
    public final TextView ageLabel;
    public final TextView tagLabel;
    public final TextView reviewLabel;
    public final TextView countLabel;
    public final ReadMoreTextView readMoreText;
    public final TextView extraLabel;
    public final ImageView badgeImage;

    public final View vButtonBackground;
    public final ImageView vCompare;
    public final View vHeaderBackground;
    public final View vProgressBackground;
    public final View vVerticalSeparator;
    public final View vVerticalSeparator1;
    public static final int CONSTANT_ZERO = 0;

    public GameDetailsBinding(Object _bindingComponent, View _root, NativeAdDetailsView nativeAdView,
        TextView bAd, TextView bBecomePremium, LineChart priceChart,
        ConstraintLayout clHistory, ConstraintLayout bottomLayout,
        FrameLayout flBadge, FrameLayout flHelper, Group gPriceTeaser,
        ImageView coverImage, ImageView ivCrown, View ivStar, BadgeBinding layoutIcon,
        ProgressBar progressBar, RecyclerView recyclerView, NestedScrollView scrollView,
        Toolbar toolbar, TextView titleLabel, TextView subtitleLabel, TextView descriptionLabel,
        TextView releaseLabel, TextView developerLabel, TextView publisherLabel, TextView ratingLabel,
        TextView priceLabel, TextView discountLabel, TextView originalPriceLabel,
        TextView genreLabel, TextView platformLabel, TextView tvPercentage, TextView sizeLabel,
        TextView languageLabel, TextView regionLabel, TextView ageLabel, TextView tagLabel,
        TextView reviewLabel, TextView countLabel, ReadMoreTextView readMoreText,
        TextView extraLabel, ImageView badgeImage, View vButtonBackground, ImageView vCompare,
        View vHeaderBackground, View vProgressBackground, View vVerticalSeparator, View vVerticalSeparator1) {
        // Each view is stored once, and the final fields cannot be replaced later.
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
        this.coverImage = coverImage;
        this.ivCrown = ivCrown;
        this.ivStar = ivStar;
        this.layoutIcon = layoutIcon;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.descriptionLabel = descriptionLabel;
        this.releaseLabel = releaseLabel;
        this.developerLabel = developerLabel;
        this.publisherLabel = publisherLabel;
        this.ratingLabel = ratingLabel;
        this.priceLabel = priceLabel;
        this.discountLabel = discountLabel;
        this.originalPriceLabel = originalPriceLabel;
        this.genreLabel = genreLabel;
        this.platformLabel = platformLabel;
        this.tvPercentage = tvPercentage;
        this.sizeLabel = sizeLabel;
        this.languageLabel = languageLabel;
        this.regionLabel = regionLabel;
        this.ageLabel = ageLabel;
        this.tagLabel = tagLabel;
        this.reviewLabel = reviewLabel;
        this.countLabel = countLabel;
        this.readMoreText = readMoreText;
        this.extraLabel = extraLabel;
        this.badgeImage = badgeImage;
        this.vButtonBackground = vButtonBackground;
        this.vCompare = vCompare;
        this.vHeaderBackground = vHeaderBackground;
        this.vProgressBackground = vProgressBackground;
        this.vVerticalSeparator = vVerticalSeparator;
        this.vVerticalSeparator1 = vVerticalSeparator1;
    }

    /**
     * Concrete bindings store the value and schedule a rebind of the views that depend on it.
     */
    public abstract void setViewModel(StoreItem newVal);

    public abstract void setInWatchlist(boolean newVal);

    public abstract void setAd(NativeAd newVal);

    public abstract void setBookmarkListener(BookmarkListener newVal);

    public abstract void setHistory(PriceHistory newVal);

    public abstract void setPricePair(Pair<LineData, DateAxisFormatter> newVal);

    /** Inflates the details layout and binds its views. */
    public static GameDetailsBinding inflate(LayoutInflater inflater) {
        return new GameDetailsBindingImpl(null, inflater.inflate(R.layout.activity_details, null, false));
    }

}
