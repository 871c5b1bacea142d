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

object BidiWrap {
    @JvmStatic
    fun unicodeWrap(text: CharSequence): CharSequence = text.unicodeWrap()

    @JvmStatic
    fun unicodeWrap(text: String): String = text.unicodeWrap()
}
