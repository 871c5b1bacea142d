package app.priceComparison.model

/**
 * A row of plain text in the comparison, such as the note on when the rates were updated; it reads
 * as its text, so a list ending in it counts as ending in text.
 */
data class TextItem(val text: CharSequence) : CharSequence by text
