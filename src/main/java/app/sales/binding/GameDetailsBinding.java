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

    public boolean loading;

    public NativeAd priceState;

    public BookmarkListener gameState;

    public PriceHistory filterState;

    /**
     * Chart data paired with the formatter for its date axis.
     */
    public Pair<LineData, DateAxisFormatter> pricePair;

    public final NativeAdDetailsView nativeAdView;
    public final BadgeBinding layoutIcon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LineChart priceChart;

    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;

    public final FrameLayout imageContainer;
    public final FrameLayout contentContainer;

    public final Group detailsGroup;

    public final ImageView coverImage;
    public final ImageView logoImage;

    public final View dividerView;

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
    public final TextView featureLabel;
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

    public final View separatorOne;
    public final ImageView iconImage;
    public final View separatorTwo;
    public final View separatorThree;
    public final View separatorFour;
    public final View separatorFive;
    public static final int CONSTANT_ZERO = 0;

    public GameDetailsBinding(Object _bindingComponent, View _root, NativeAdDetailsView nativeAdView,
        TextView titleView, TextView subtitleView, LineChart priceChart,
        ConstraintLayout topLayout, ConstraintLayout bottomLayout,
        FrameLayout imageContainer, FrameLayout contentContainer, Group detailsGroup,
        ImageView coverImage, ImageView logoImage, View dividerView, BadgeBinding headerView,
        ProgressBar progressBar, RecyclerView recyclerView, NestedScrollView scrollView,
        Toolbar toolbar, TextView titleLabel, TextView subtitleLabel, TextView descriptionLabel,
        TextView releaseLabel, TextView developerLabel, TextView publisherLabel, TextView ratingLabel,
        TextView priceLabel, TextView discountLabel, TextView originalPriceLabel,
        TextView genreLabel, TextView platformLabel, TextView featureLabel, TextView sizeLabel,
        TextView languageLabel, TextView regionLabel, TextView ageLabel, TextView tagLabel,
        TextView reviewLabel, TextView countLabel, ReadMoreTextView readMoreText,
        TextView extraLabel, ImageView badgeImage, View separatorOne, ImageView iconImage,
        View separatorTwo, View separatorThree, View separatorFour, View separatorFive) {
        // Each view is stored once, and the final fields cannot be replaced later.
        super(_bindingComponent, _root);
        this.nativeAdView = nativeAdView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceChart = priceChart;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.imageContainer = imageContainer;
        this.contentContainer = contentContainer;
        this.detailsGroup = detailsGroup;
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.dividerView = dividerView;
        this.layoutIcon = headerView;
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
        this.featureLabel = featureLabel;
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
        this.separatorOne = separatorOne;
        this.iconImage = iconImage;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
    }

    /**
     * Concrete bindings store the value and schedule a rebind of the views that depend on it.
     */
    public abstract void setViewModel(StoreItem newVal);

    public abstract void setLoading(boolean newVal);

    public abstract void setPriceState(NativeAd newVal);

    public abstract void setGameState(BookmarkListener newVal);

    public abstract void setFilterState(PriceHistory newVal);

    public abstract void setPricePair(Pair<LineData, DateAxisFormatter> newVal);

    /** Inflates the details layout and binds its views. */
    public static GameDetailsBinding inflate(LayoutInflater inflater) {
        return new GameDetailsBinding2(null, inflater.inflate(R.layout.activity_details, null, false));
    }

}
