/*
 * Holds one counter type and whether that counter is enabled.
 */
package app.counters

import sale.categories.CounterType

class CounterConfig(
    val counterType: CounterType,
    val enabled: Boolean
) {
}
