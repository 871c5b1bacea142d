package app.currency2

/**
 * Keyed by String; the entries are the rate tables defined in RateTable.
 */
class RateMap : HashMap<String, RateTable>()
