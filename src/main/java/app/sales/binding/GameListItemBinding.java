/*
 * Declares the binding for one game row in a list. It holds final references to the row's cover
 * and logo images, its text labels and a Group, plus five variables: the item, favorite flag,
 * price change, watchlist actions and item handler. Each variable has an abstract setter for the
 * subclass to implement.
 */
package app.sales.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.store.StoreItem;
import app.watchlist.fragments.WatchlistActions;
import games.GameItemHandler;
import prices.PriceChange;

public abstract class GameListItemBinding extends ViewDataBinding {

    public StoreItem mViewModel;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false, and any code that
     * unboxes it has to handle null.
     */
    public Boolean mFavorite;

    public PriceChange mPriceState;

    public WatchlistActions mGameState;

    public GameItemHandler mReviewState;

    /**
     * A ConstraintLayout Group, so its visibility applies to all the views it references at once.
     */
    public final Group group;
    public final ImageView coverImage;
    public final ImageView logoImage;
    public final TextView titleLabel;
    public final TextView subtitleLabel;
    public final TextView priceLabel;
    public final TextView discountLabel;
    public final TextView ratingLabel;
    public final TextView genreLabel;
    public final TextView platformLabel;

    /**
     * Views are matched by position and seven of them are TextViews, so a swapped pair still
     * compiles.
     */
    public GameListItemBinding(Object _bindingComponent, View _root, Group group, ImageView coverImage,
        ImageView logoImage, TextView titleLabel, TextView subtitleLabel,
        TextView priceLabel, TextView discountLabel, TextView ratingLabel,
        TextView genreLabel, TextView platformLabel) {
        super(_bindingComponent, _root);
        this.group = group;
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.priceLabel = priceLabel;
        this.discountLabel = discountLabel;
        this.ratingLabel = ratingLabel;
        this.genreLabel = genreLabel;
        this.platformLabel = platformLabel;
    }

    public abstract void setViewModel(StoreItem newVal);

    public abstract void setFavorite(Boolean newVal);

    public abstract void setPriceState(PriceChange newVal);

    public abstract void setGameState(WatchlistActions newVal);

    public abstract void setReviewState(GameItemHandler newVal);

}
