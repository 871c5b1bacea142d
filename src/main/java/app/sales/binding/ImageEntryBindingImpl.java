/*
 * Binds an image entry under a FrameLayout. Setters record a value, set its dirty bit and ask for
 * a rebind. executeBindings then takes the bits and loads the URL into the image with its progress
 * bar. A click on the root layout runs the current click action, if one is set.
 */
package app.sales.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import callbacks.Action;
import app.ui.listeners.ViewUtils;
import app.callback.ClickCallbackImpl;
import app.callback.ClickCallbackImpl.ClickCallback;

public final class ImageEntryBindingImpl extends ImageEntryBinding implements ClickCallback {

	/**
	 * Maps the progress bar's id to slot 2 of the bindings array. The root and the image fill
	 * slots 0 and 1, as the constructor reads them.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(com.xbox_deals.sales.R.id.progressBar, 2);
	}

	public final FrameLayout rootLayout;

	public final ClickCallbackImpl clickHandler;

	/**
	 * Starts with every bit set, but the constructor's invalidateAll() call replaces it with 4.
	 */
	public long dirtyFlags = -1;

	public ImageEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
		// the views are mapped once and handed on to the constructor below
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
				root,
				3,
				null,
				sViewsWithIds));
	}

	private ImageEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (ImageView) bindings[1], (ProgressBar) bindings[2]);
		// Clears the tags the views were found by, then tags the root with this binding.
		image.setTag(null);
		rootLayout = (FrameLayout) bindings[0];
		rootLayout.setTag(null);
		root.setTag(com.xbox_deals.sales.R.id.dataBinding, this);
		// Created before invalidateAll() so the handler already exists when the first rebind attaches it.
		clickHandler = new ClickCallbackImpl(this, 1);
		invalidateAll();
    }

	@Override
	public final void onClick(View view, int callbackIndex) {
        // Reads the field when the click happens, so an action set later still takes effect, and
        // with no action the click does nothing; callbackIndex is ignored.
        Action clickAction = this.clickAction;
        boolean clickActionNotNull = (clickAction != null);
        if (clickActionNotNull) {

			clickAction.run();
		}
	}

	@Override
	protected final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// The flags are read and cleared under the lock, so a setter that runs during this
			// pass sets a fresh bit for the next pass and is not lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String imageUrl = this.imageUrl;
        // 0x6 is the imageUrl bit 0x2 plus the full-rebind bit 0x4, which is the bit invalidateAll() sets.
        if ((dirtyFlags & 0x6L) != 0) {
			ViewUtils.loadImageWithProgress(this.image,
					this.progressBar,
					imageUrl,
					null);
		}
        // Only a full rebind sets the listener. Setting clickAction (bit 0x1) alone changes no
        // view here, since onClick reads the field directly.
        if ((dirtyFlags & 0x4L) != 0) {
			this.rootLayout.setOnClickListener(this.clickHandler);
		}
	}
	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	public final void setClickAction(Action clickAction) {
		this.clickAction = clickAction;
		synchronized(this) {
			// Bit 0x1, then change notification and a rebind request, as setImageUrl does with bit
			// 0x2.
			dirtyFlags |= 1;
		}
		notifyChange();
		super.requestRebind();
	}
	@Override
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		synchronized(this) {
			dirtyFlags |= 2;
		}
		notifyChange();
		super.requestRebind();
	}
}
