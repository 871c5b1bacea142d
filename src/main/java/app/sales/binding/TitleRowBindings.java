/*
 * Holds a row's root layout and its title text view, for callers that need them directly.
 */
package app.sales.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleRowBindings
{
    public final ConstraintLayout root;
    public final TextView title;
    
    public TitleRowBindings(final ConstraintLayout root, final TextView title, final TextView textView) {
        this.root = root;
        this.title = title;
    }
}
