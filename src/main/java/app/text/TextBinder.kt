package app.text

import android.widget.TextView

/** Sets a binding's text only when it differs, so an unchanged row keeps its layout. */
object TextBinder {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        // A null text compares as empty, so setting null over empty text changes nothing.
        if (view.text.toString() != (text ?: "").toString()) view.text = text
    }
}
