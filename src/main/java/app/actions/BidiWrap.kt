package app.actions

import p0.a_2

/**
 * Builds the formatter on each call; the text is wrapped using the formatter's default direction
 * heuristic.
 */
fun CharSequence.unicodeWrap(): CharSequence {
    val formatter = a_2.getInstance()
    return formatter.unicodeWrap(this)
}

/**
 * String variant of the wrapper above, flattened back to plain text.
 */
fun String.unicodeWrap(): String {
    val formatter = a_2.getInstance()
    return formatter.unicodeWrap(this as CharSequence).toString()
}
