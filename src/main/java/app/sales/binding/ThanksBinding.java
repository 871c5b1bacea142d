/*
 * Data-binding form of the thanks text. It maps the layout's views and keeps only the root and one
 * text view. On each pass it writes the thanks_for_using string into that text view, formatted
 * with the app name after BidiWrap.unicodeWrap. There are no bound variables: invalidateAll sets
 * the only dirty bit, 0x1, and executeBindings clears it and sets the text.
 */
package app.sales.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xbox_deals.sales.R;

import text.TextBindingAdapter;
import app.actions.BidiWrap;

public final class ThanksBinding extends BaseTextBinding
{
    
    /**
     * Maps tvRate, tvContact and tvNote to slots 2 to 4, so mapBindings is asked for 5 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        sViewsWithIds = new SparseIntArray();
        ThanksBinding.sViewsWithIds.put(R.id.tvRate, 2);
        ThanksBinding.sViewsWithIds.put(R.id.tvContact, 3);
        ThanksBinding.sViewsWithIds.put(R.id.tvNote, 4);
    }
    
    public ThanksBinding(final DataBindingComponent bindingComponent, final View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, null, ThanksBinding.sViewsWithIds));
    }
    
    private ThanksBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot 1 holds the text view, and slot 0 is the root layout.
        super(bindingComponent, view, (TextView)array[1]);
        // Overwritten with 1 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout)array[0]).setTag((Object)null);
        this.textView.setTag((Object)null);
        // Stores this binding on the root so data binding can find it from the view.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Taking the bits and clearing them under the lock keeps an invalidateAll that arrives
            // during the pass for the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // 0x1 is the only bit, so the text is rebuilt from resources on every full refresh and
        // never otherwise.
        if ((mDirtyFlags & 0x1L) != 0x0L) {
            final TextView textView = this.textView;
            TextBindingAdapter.setText(textView,
                    textView.getResources()
                    .getString(R.string.thanks_for_using,
                    BidiWrap.unicodeWrap(this.textView.getResources().getString(R.string.app_name))));
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass has run.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 is the one bit executeBindings checks.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
