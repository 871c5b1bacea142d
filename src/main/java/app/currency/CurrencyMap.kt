/*
 * A sorted map of CurrencyInfo by string key, iterating in key order.
 */
package app.currency

import java.util.TreeMap

class CurrencyMap : TreeMap<String, CurrencyInfo>()
