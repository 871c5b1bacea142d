/*
 * Maps string keys to RateTable values, with all behaviour inherited from HashMap.
 */
package app.currency

class RateMap : HashMap<String, RateTable>()
