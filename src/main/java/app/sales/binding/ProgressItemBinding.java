/*
 * Declares the binding for an image tile, with its image, placeholder and progress views, and a
 * URL and click action as its variables.
 */
package app.sales.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import action.ClickAction;

public abstract class ProgressItemBinding extends ViewDataBinding {

    public String mUrl;

    /**
     * The click action runs when the tile is tapped. It may be null, and then a tap does nothing.
     */
    public ClickAction mClickAction;

    public final ImageView imageView;
    public final ImageView placeholderView;
    public final ProgressBar progressView;
    public static final int CONSTANT_ZERO = 0;

    public ProgressItemBinding(Object _bindingComponent, View _root, ImageView imageView, ImageView placeholderView,
        ProgressBar progressView) {
        super(_bindingComponent, _root);
        this.imageView = imageView;
        this.placeholderView = placeholderView;
        this.progressView = progressView;
    }

    public abstract void setUrl(String newVal);

    public abstract void setClickAction(ClickAction newVal);

}
