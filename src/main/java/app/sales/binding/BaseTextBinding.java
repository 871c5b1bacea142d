/*
 * Inflates the about dialog's layout and fills its one text view straight away. inflate finds the
 * text view by id and writes the thanks_for_using string into it, formatted with the app name
 * after it has passed through BidiWrapKt.unicodeWrap. The root and the text view are then read
 * through getRoot and the public field.
 */
package app.sales.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.xbox_deals.sales.R;

import app.actions.BidiWrapKt;

/**
 * Binding of the about dialog's layout, which exposes a single text view: the thank-you message
 * that names the app.
 */
public final class BaseTextBinding implements ViewBinding
{
    private final View rootView;
    public final TextView textView;
    
    public BaseTextBinding(final View rootView, final TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public static BaseTextBinding inflate(final LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is returned detached, and its root
        // layout_ attributes are not applied to any parent.
        final View view = inflater.inflate(R.layout.dialog_about, null, false);
        final BaseTextBinding binding = new BaseTextBinding(view, view.findViewById(R.id.textView));
        // The app name fills the format argument of thanks_for_using, so the text is complete
        // before inflate returns.
        binding.textView.setText(view.getResources().getString(R.string.thanks_for_using,
                BidiWrapKt.unicodeWrap(view.getResources().getString(R.string.app_name))));
        return binding;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
