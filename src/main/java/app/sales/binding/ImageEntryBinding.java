/*
 * Declares a data binding for an image entry: an image view with a progress bar, plus the click
 * action and the image URL it binds. A generated subclass supplies the setters and the rebind
 * logic.
 */
package app.sales.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import callbacks.Action;

public abstract class ImageEntryBinding extends ViewDataBinding {

	public final ImageView image;

	public final ProgressBar progressBar;

	public Action clickAction;

	public String imageUrl;

    public ImageEntryBinding(Object component, View root, ImageView image, ProgressBar progressBar) {
		super(component, root);
		this.image = image;
		this.progressBar = progressBar;
    }

	public abstract void setClickAction(Action clickAction);

	public abstract void setImageUrl(String imageUrl);
	// flag mapping
		// flag 0 (0x1L): clickAction
		// flag 1 (0x2L): imageUrl
	    // flag mapping end
}
