package app.sales.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layouts that expose a single text view.
 */
public abstract class BaseTextBinding extends ViewDataBinding
{
    public final TextView textView;
    
    public BaseTextBinding(final Object o, final View view, final TextView textView) {
        super(o, view);
        this.textView = textView;
    }
}
