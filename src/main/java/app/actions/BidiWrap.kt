package app.actions

import androidx.core.text.BidiFormatter

/**
 * Builds the formatter on each call; the text is wrapped using the formatter's default direction
 * heuristic.
 */
fun CharSequence.unicodeWrap(): CharSequence {
    val formatter = BidiFormatter.getInstance()
    return formatter.unicodeWrap(this)
}

/**
 * String variant of the wrapper above, flattened back to plain text.
 */
fun String.unicodeWrap(): String {
    val formatter = BidiFormatter.getInstance()
    return formatter.unicodeWrap(this as CharSequence).toString()
}

/** The wrappers above under the names their callers give them. */
fun CharSequence.bidiWrap(): CharSequence = unicodeWrap()

fun String.bidiWrap(): String = unicodeWrap()

fun String.bidiWrapString(): String = unicodeWrap()

object BidiWrap {
    @JvmStatic
    fun unicodeWrap(text: CharSequence): CharSequence = text.unicodeWrap()

    @JvmStatic
    fun unicodeWrap(text: String): String = text.unicodeWrap()

    @JvmStatic
    fun unicodeWrapString(text: String): String = text.unicodeWrap()
}
