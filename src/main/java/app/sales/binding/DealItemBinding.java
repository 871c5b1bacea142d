/*
 * Binds one StoreItem into a full-size list row: cover image, developer, title, a rating group,
 * the current price and a second price, with two click targets. Each setter stores its value, sets
 * its own bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits
 * and updates only the views whose inputs changed. Bits 0x1, 0x2, 0x4, 0x8 and 0x10 stand for view
 * model, favorite, game state, review state and price state. invalidateAll's 0x20 refreshes
 * everything, including the click listeners, and onClick routes clicks by source id.
 */
package app.sales.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xbox_deals.sales.R;

import callback.ClickCallbackImpl;
import store.common.model.Store;
import pricing.PriceChange;
import review.ReviewState;
import app.store.PriceDetails;
import app.store.StoreItem;
import app.store.UserRating;
import text.TextBindingAdapter;
import app.suggestions.ImageLoader;
import app.watchlist.fragments.WatchlistActions;

public final class DealItemBinding extends GameListItemBinding implements ClickCallbackImpl.ClickCallback {

    /**
     * Maps view ids without binding tags to their slots in the array mapBindings returns. tv_time,
     * dummy, ivStar and tv_membership_tag take slots 9 to 12.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 9);
        sViewsWithIds.put(R.id.dummy, 10);
        sViewsWithIds.put(R.id.ivStar, 11);
        sViewsWithIds.put(R.id.tv_membership_tag, 12);
    }

    /**
     * Root of the row; its click listener is the callback with source id 1.
     */
    public final ConstraintLayout rootLayout;
    public final ClickCallbackImpl mCallback35;
    public final ClickCallbackImpl mCallback34;
    /**
     * The low six bits name inputs. Higher bits are set only on the local copy inside
     * executeBindings, to record which branch each derived value took.
     */
    public long mDirtyFlags;

    public DealItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // Asks data binding for 13 slots: tagged views fill slots 0 to 8 and the id table fills
        // the rest.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, DealItemBinding.sViewsWithIds));
    }

    private DealItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slots 12 and 9 hold the tv_membership_tag and tv_time views found by id.
        super(bindingComponent, root, (Group)array[8], (ImageView)array[1], (ImageView)array[4], (TextView)array[7], (TextView)array[3], (TextView)array[12], (TextView)array[5], (TextView)array[6], (TextView)array[9], (TextView)array[2]);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only 0x20 set.
        this.mDirtyFlags = -1;
        // Drops the tags data binding used to locate each bound view.
        this.group.setTag((Object)null);
        this.coverImage.setTag((Object)null);
        this.logoImage.setTag((Object)null);
        (this.rootLayout = (ConstraintLayout)array[0]).setTag((Object)null);
        this.titleLabel.setTag((Object)null);
        this.subtitleLabel.setTag((Object)null);
        this.discountLabel.setTag((Object)null);
        this.ratingLabel.setTag((Object)null);
        this.platformLabel.setTag((Object)null);
        // Stores this binding on the root so data binding can find it from the view.
        root.setTag(R.id.dataBinding, (Object)this);
        // onClick switches on these ids: 2 for the logo image, 1 for the whole row.
        this.mCallback35 = new ClickCallbackImpl(this, 2);
        this.mCallback34 = new ClickCallbackImpl(this, 1);
        // Setting 0x20 makes the first pass fill every view and attach both click listeners.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Taking the bits and clearing them under the lock means a setter that runs during this
        // pass sets bits for the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each input is read once, so the whole pass works from one set of values.
        final StoreItem mViewModel = this.mViewModel;
        final Boolean favorite = this.mFavorite;
        final PriceChange priceState = this.mPriceState;
        String currencyCode = null;
        PriceDetails priceDetails = null;
        String ratingText;
        int visible;
        boolean booleanValue;
        Store store;
        float regularPrice;
        boolean hasDiscount;
        int visible2;
        String developer;
        String title;
        String coverBox;
        float price;
        // 0x33 covers view model, favorite, price state and full refresh. If only 0x4 or 0x8 is
        // dirty, every derived value keeps its default and no view is touched.
        if ((mDirtyFlags & 0x33L) != 0L) {
            // Text, cover and rating depend only on the view model, so they are recomputed just
            // for 0x1 or 0x20.
            final long n = mDirtyFlags & 0x21L;
            if (n != 0L) {
                UserRating rating;
                if (mViewModel != null) {
                    developer = mViewModel.getDeveloper();
                    title = mViewModel.getTitle();
                    coverBox = mViewModel.getCoverBox();
                    rating = mViewModel.getRating();
                } else {
                    developer = null;
                    title = null;
                    coverBox = null;
                    rating = null;
                }
                int count;
                float ratingValue;
                // A missing rating counts as zero ratings, which hides the rating group.
                if (rating != null) {
                    count = rating.getCount();
                    ratingValue = rating.getRating();
                } else {
                    count = 0;
                    ratingValue = 0.0F;
                }
                final boolean noRatings = count == 0;
                // The text is formatted from the rating value alone, even when the group will be
                // hidden; the count only decides visibility.
                ratingText = this.discountLabel.getResources()
                        .getString(R.string.rating_without_count, Float.valueOf(ratingValue));
                if (n != 0L) {
                    mDirtyFlags |= noRatings ? 128L : 64L;
                }
                // 8 is View.GONE and 0 is VISIBLE, so the rating group disappears when the count
                // is 0.
                visible = noRatings ? 8 : 0;
            } else {
                ratingText = null;
                developer = null;
                title = null;
                coverBox = null;
                visible = 0;
            }
            // Currency code and subscription store come from the price details and feed both price
            // labels, so any 0x33 input needs them.
            if (mViewModel != null) {
                priceDetails = mViewModel.getPriceDetails();
            } else {
                priceDetails = null;
            }
            // A null favorite is treated as false.
            if (favorite == null) {
                booleanValue = false;
            } else {
                booleanValue = favorite;
            }
            if ((mDirtyFlags & 0x33L) != 0L) {
                // 0x200 (favorite) or 0x100 (not favorite) decides, further down, which price goes
                // into ratingLabel.
                mDirtyFlags |= booleanValue ? 512L : 256L;
            }
            if (priceDetails != null) {
                store = priceDetails.getSubscription();
                currencyCode = priceDetails.getCurrencyCode();
            } else {
                store = null;
            }
            final long n4 = mDirtyFlags & 0x23L;
            // The discount depends on view model, favorite or full refresh (0x23). A price-state
            // change alone skips this block and leaves both prices at 0.
            if (n4 != 0L) {
                if (priceDetails != null) {
                    regularPrice = priceDetails.getRegularPrice();
                    price = priceDetails.getPrice();
                } else {
                    regularPrice = 0.0F;
                    price = 0.0F;
                }
                // A discount needs a positive price that differs from the regular price. Regular
                // 59.99 with price 29.99 gives true; price 0, or a price equal to the regular one,
                // gives false.
                hasDiscount = regularPrice != price & price > 0.0F;
                if (n4 != 0L) {
                    mDirtyFlags |= hasDiscount ? 2048L : 1024L;
                }
                final long n5 = mDirtyFlags & 0x21L;
                if (n5 != 0L) {
                    // A negative price hides titleLabel; a price of 0 still shows it.
                    final boolean noPrice = price < 0.0F;
                    if (n5 != 0L) {
                        mDirtyFlags |= noPrice ? 32768L : 16384L;
                    }
                    visible2 = noPrice ? 8 : 0;
                } else {
                    visible2 = 0;
                }
            } else {
                regularPrice = 0.0F;
                price = 0.0F;
                visible2 = 0;
                hasDiscount = false;
            }
        } else {
            regularPrice = 0.0F;
            price = 0.0F;
            ratingText = null;
            title = null;
            store = null;
            coverBox = null;
            developer = null;
            booleanValue = false;
            visible = 0;
            visible2 = 0;
            hasDiscount = false;
        }
        final long n6 = mDirtyFlags & 0x23L;
        int i;
        if (n6 != 0L) {
            // The regular price is shown for discounted items and favorites.
            final boolean showRegularPrice = hasDiscount ? true : booleanValue;
            if (n6 != 0L) {
                mDirtyFlags |= showRegularPrice ? 8192L : 4096L;
            }
            // ratingLabel's visibility is only applied when one of 0x23 is dirty.
            i = showRegularPrice ? 0 : 8;
        } else {
            i = 0;
        }
        // For a non-favorite this re-reads the regular price. This matters when only the price
        // state changed: the 0x23 block was skipped and left regularPrice at 0.
        if ((mDirtyFlags & 0x100L) != 0L && priceDetails != null) {
            regularPrice = priceDetails.getRegularPrice();
        }
        // For a favorite the price-state price is used, and a null price state gives 0.
        float shownPrice = (mDirtyFlags & 0x200L) != 0L && priceState != null ? priceState.getPrice() : 0.0F;
        final long n7 = 0x33L & mDirtyFlags;
        if (n7 != 0L) {
            // A non-favorite with a regular price of 59.99 shows 59.99. A favorite whose price
            // state holds 19.99 shows 19.99.
            if (!booleanValue) {
                shownPrice = regularPrice;
            }
        } else {
            shownPrice = 0.0F;
        }
        // Views fed by the view model alone: rating group, cover, current price in titleLabel,
        // developer in subtitleLabel, rating text in discountLabel and title in platformLabel.
        if ((mDirtyFlags & 0x21L) != 0L) {
            this.group.setVisibility(visible);
            ImageLoader.loadImage(this.coverImage, coverBox);
            this.titleLabel.setVisibility(visible2);
            ImageLoader.setPrice(this.titleLabel, price, currencyCode, true, store);
            TextBindingAdapter.setText(this.subtitleLabel, developer);
            TextBindingAdapter.setText(this.discountLabel, ratingText);
            TextBindingAdapter.setText(this.platformLabel, title);
        }
        // Listeners are attached only on a full refresh. onClick reads the state fields at click
        // time, so later setters don't need them re-attached.
        if ((0x20L & mDirtyFlags) != 0L) {
            this.logoImage.setOnClickListener(this.mCallback35);
            this.rootLayout.setOnClickListener(this.mCallback34);
        }
        if ((mDirtyFlags & 0x23L) != 0L) {
            this.ratingLabel.setVisibility(i);
        }
        if (n7 != 0L) {
            // ratingLabel gets the price chosen above whenever view model, favorite or price state
            // changed.
            ImageLoader.setPrice(this.ratingLabel, shownPrice, currencyCode, false, store);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass has consumed the pending bits.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void onClick(final View view, final int sourceId) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                final ReviewState reviewState = this.mReviewState;
                if (reviewState != null) {
                    reviewState.onActionClicked();
                }
            }
        } else {
            final WatchlistActions gameState = this.mGameState;
            final StoreItem viewModel = this.mViewModel;
            if (gameState != null) {
                gameState.onItemClicked(viewModel);
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x20, which every mask in executeBindings includes.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public final void setFavorite(final Boolean mFavorite) {
        this.mFavorite = mFavorite;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.g();
        this.requestRebind();
    }

    @Override
    public final void setGameState(final WatchlistActions mGameState) {
        this.mGameState = mGameState;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.g();
        this.requestRebind();
    }

    @Override
    public final void setPriceState(final PriceChange mPriceState) {
        this.mPriceState = mPriceState;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.g();
        this.requestRebind();
    }

    @Override
    public final void setReviewState(final ReviewState mReviewState) {
        this.mReviewState = mReviewState;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.g();
        this.requestRebind();
    }

    @Override
    public final void setViewModel(final StoreItem mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.g();
        this.requestRebind();
    }
}
