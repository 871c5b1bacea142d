/*
 * Common base for deal bindings: it holds a frame, image, text and divider view, plus the
 * StoreItem last bound. Subclasses decide how setDeal turns that item into view state.
 */
package app.sales.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.store.StoreItem;

public abstract class DealBaseBinding extends ViewDataBinding
{
    public final View divider;
    public final FrameLayout frame;
    public final ImageView image;
    /**
     * The item last given to setDeal, read by the subclass's binding pass; it may be null.
     */
    public StoreItem mDeal;
    public final TextView text;
    
    public DealBaseBinding(final Object o, final View view, final FrameLayout frame, final ImageView image, final TextView text, final View divider) {
        super(o, view);
        this.frame = frame;
        this.image = image;
        this.text = text;
        this.divider = divider;
    }
    
    public abstract void setDeal(final StoreItem deal);
}
