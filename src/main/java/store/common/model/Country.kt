package store.common.model

/**
 * A store region: id is the lowercase language-region code ("en-us"); available tells whether the
 * currency symbol goes before the amount.
 */
data class Country(
    @JvmField val id: String,
    val available: Boolean,
    val name: String,
    val extra: Int
) {
    /** The market part of the id ("us" of "en-us"), which catalogue requests name the market by. */
    val code: String
        get() = id.substringAfter('-')
}
