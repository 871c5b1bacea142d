// Stand-in for data binding's TextView adapter (androidx.databinding:databinding-adapters is not
// served here): sets a text only when it differs from the one shown.
package androidx.databinding.adapters

import android.widget.TextView

object TextViewBindingAdapter {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (text?.toString() != view.text?.toString()) view.text = text
    }
}
