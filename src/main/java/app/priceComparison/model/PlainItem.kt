package app.priceComparison.model

/** A row the comparison shows as it is, told apart from others by its value. */
data class PlainItem(val value: Any?)
