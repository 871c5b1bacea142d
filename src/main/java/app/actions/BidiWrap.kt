package app.actions

import android.text.SpannableStringBuilder
import p0.a_2

/**
 * Builds the formatter on each call; the text is wrapped using formatter.c as its direction
 * setting.
 */
fun CharSequence.unicodeWrap(): SpannableStringBuilder {
    val formatter = a_2.c()
    return formatter.d(this, formatter.c)
}

/**
 * String variant of the wrapper above, flattened back to plain text.
 */
fun String.unicodeWrap(): String {
    val formatter = a_2.c()
    return formatter.d(this, formatter.c).toString()
}
