/*
 * Implements the image tile binding with dirty flags. Each setter stores its value and marks a
 * bit, and l() applies the pending bits to the views. Taps on the root go through one click
 * callback, which runs the current action.
 */
package app.sales.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xbox_deals.sales.R;

import action.ClickAction;
import app.ui.listeners.ViewUtils;
import callback.ClickCallbackImpl;
import callback.ClickCallbackImpl.ClickCallback;

public final class ProgressItemBindingImpl extends ProgressItemBinding implements ClickCallback {

    /**
     * Maps the ids of two layout views to the slots they take in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPlay, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    public final FrameLayout mboundView0;
    public final ClickCallbackImpl mCallback1;

    public ProgressItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array from the root's view tree: slot 0 is the root
        // FrameLayout, slot 1 the image view, and slots 2 and 3 the ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ProgressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[3]
            );
        this.imageView.setTag(null);
        this.mboundView0 =  (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing the binding in the root's tag lets it be found again later from the view.
        root.setTag(R.id.dataBinding, this);
        this.mCallback1 = new ClickCallbackImpl(this, 1);
        p();
    }

    @Override
    public void p() {
        synchronized(this) {
                // This assigns rather than ORs, so the initial all-ones value becomes 0x4. The
                // first pass then sees only that bit, which still loads the image (0x4 & 0x6 is
                // non-zero) and attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        s();
    }

    @Override
    public boolean o() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickAction(ClickAction ClickAction) {
        this.mClickAction = ClickAction;
        synchronized(this) {
            // l() never tests bit 0x1, so a new action causes no rebinding. It still takes effect
            // because the click callback reads mClickAction at tap time.
            mDirtyFlags |= 1L;
        }
        g();
        s();
    }
    @Override
    public void setUrl(String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        g();
        s();
    }

    @Override
    public void l() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter racing with this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String url = mUrl;

        // For example, after setUrl alone the flags are 0x2, so the image reloads but the
        // listener, guarded by 0x4, is not set again.
        if ((dirtyFlags & 0x6L) != 0) {



                ViewUtils.loadImageWithProgress(this.imageView, this.progressView, url, this.placeholderView);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(View callbackArg_0, int sourceId) {
        // Reading the field once into a local keeps the null check and the call on the same
        // object, even if the field is changed in between.
        ClickAction clickAction = mClickAction;
        boolean clickActionJavaLangObjectNull = false;



        clickActionJavaLangObjectNull = (clickAction) != (null);
        if (clickActionJavaLangObjectNull) {


            clickAction.run();
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickAction
        flag 1 (0x2L): url
        flag 2 (0x4L): null
    flag mapping end*/
}
