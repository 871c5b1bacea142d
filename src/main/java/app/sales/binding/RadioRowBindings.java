/*
 * Holds references to one radio row: its root layout, icon, radio button and label, so callers can
 * reach them directly. The constructor only stores them.
 */
package app.sales.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

public final class RadioRowBindings
{
    public final LinearLayout root;
    public final ImageView icon;
    public final AppCompatRadioButton radioButton;
    public final TextView label;
    
    public RadioRowBindings(final LinearLayout root, final ImageView icon, final AppCompatRadioButton radioButton, final TextView label) {
        this.root = root;
        this.icon = icon;
        this.radioButton = radioButton;
        this.label = label;
    }
}
