package sale.categories

/**
 * The kinds of deal counters: the sale categories the server counts, and the DLC list.
 */
enum class CounterType {
    /** Category id "regular-sale": the common deals. */
    REGULAR_SALE,
    /** Category id "games-with-gold". */
    GAMES_WITH_GOLD,
    /** Category id "deals-with-gold": the membership sale. */
    DEALS_WITH_GOLD,
    /** Any other category id. */
    OTHER,
    /** The DLC deals list. */
    DLC
}
