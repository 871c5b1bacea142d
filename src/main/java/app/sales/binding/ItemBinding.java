/*
 * Declares the binding for one suggestion row: a label between two icons, plus the suggested
 * product, its adapter and a selected flag.
 */
package app.sales.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.store.catalog.SuggestedProduct;
import app.suggestions.SuggestionEntryAdapter;

public abstract class ItemBinding extends ViewDataBinding {

    public SuggestedProduct item;

    public SuggestionEntryAdapter suggestionAdapter;

    public Boolean selected;

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView labelView;

    /**
     * This field is not final and has no setter here, so callers assign the view holder directly.
     */
    public RecyclerView.ViewHolder holder;

    public ItemBinding(Object _bindingComponent, View _root, ImageView leftIcon, ImageView rightIcon,
        TextView labelView) {
        super(_bindingComponent, _root);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.labelView = labelView;
    }

    public abstract void setSelected(Boolean newVal);

}
