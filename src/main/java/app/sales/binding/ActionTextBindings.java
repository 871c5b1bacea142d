/*
 * Holds references to a layout's action view and its primary and secondary text views, so callers
 * can reach them directly; the constructor only stores what it is given.
 */
package app.sales.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionTextBindings
{
    public final View actionView;
    public final TextView primaryText;
    public final TextView secondaryText;
    
    public ActionTextBindings(final ConstraintLayout constraintLayout, final View actionView, final TextView primaryText, final TextView secondaryText) {
        this.actionView = actionView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
