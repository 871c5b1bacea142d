/*
 * Binds one StoreItem into a deal detail view. The image shows the cover poster; the text view
 * shows a discount badge and, together with the divider, appears only when the item's price
 * details say it is discounted. setDeal stores the item, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits, then redraws all four
 * views in one step.
 */
package app.sales.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xbox_deals.sales.R;

import app.store.PriceDetails;
import app.store.StoreItem;
import app.suggestions.ImageLoader;

public final class DealDetailBinding extends DealBaseBinding
{
    /**
     * Bit 0x1 means the deal changed and 0x2 means a full refresh. Bits 0x4 and 0x8 are set only
     * on the local copy inside executeBindings.
     */
    public long mDirtyFlags;
    
    public DealDetailBinding(final DataBindingComponent bindingComponent, final View rootView) {
        // The layout has four tagged views and no id table. Slot 0 is the frame, 1 the image, 2
        // the divider and 3 the text.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, null, null));
    }
    
    private DealDetailBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, (FrameLayout)array[0], (ImageView)array[1], (TextView)array[3], (View)array[2]);
        // Replaced by 2 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.frame.setTag((Object)null);
        this.image.setTag((Object)null);
        this.text.setTag((Object)null);
        this.divider.setTag((Object)null);
        // Stores this binding on the root view so data binding can find it from the view.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Taking the bits and clearing them under the lock means a setDeal call during this pass
        // sets bits for the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final StoreItem mDeal = this.mDeal;
        final long n = mDirtyFlags & 0x3L;
        PriceDetails priceDetails = null;
        String coverPoster = null;
        int visible = 0;
        int discountPercentage;
        if (n != 0L) {
            if (mDeal != null) {
                coverPoster = mDeal.getCoverPoster();
                priceDetails = mDeal.getPriceDetails();
            }
            else {
                coverPoster = null;
            }
            boolean discounted;
            // Without price details the item counts as not discounted, with 0 percent.
            if (priceDetails != null) {
                discounted = priceDetails.isDiscounted();
                discountPercentage = priceDetails.getDiscountPercentage();
            }
            else {
                discountPercentage = 0;
                discounted = false;
            }
            if (n != 0L) {
                mDirtyFlags |= discounted ? 8L : 4L;
            }
            if (!discounted) {
                // 8 is View.GONE. A discounted item leaves visible at 0 (VISIBLE) for both the
                // badge and the divider.
                visible = 8;
            }
        }
        else {
            discountPercentage = 0;
        }
        // Either bit leads to the same redraw: poster, visibility of text and divider, then the
        // percentage. For example, an item discounted by 40 percent shows both views and passes 40
        // to setDiscount.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            ImageLoader.loadImage(this.image, coverPoster);
            this.text.setVisibility(visible);
            ImageLoader.setDiscount(this.text, discountPercentage);
            this.divider.setVisibility(visible);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a binding pass has consumed the pending bits.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public final void setDeal(final StoreItem deal) {
        this.mDeal = deal;
        // Marks the deal dirty so the next pass shows it, or for a null deal no poster, hidden badge and
        // divider.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.g();
        this.requestRebind();
    }
}
