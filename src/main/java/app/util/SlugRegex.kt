package app.util

/**
 * Patterns that turn a product title into the slug of its store page url: separators become "-",
 * then the characters left that a slug cannot hold are dropped.
 */
object SlugRegex {
    val separators = Regex("\\s+")
    /**
     * Letters and digits of any script and "-" stay. Punctuation and symbols are dropped.
     */
    val invalidCharacters = Regex("[^\\p{L}\\p{N}-]")
}
