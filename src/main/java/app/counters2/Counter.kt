package app.counters2

import kd.b_2

/**
 * Counts default to -1 and category maps to empty when no value is set.
 */
data class Counter(
    @field:b_2("id") val id: String = "",
    @field:b_2("games") val games: Int = -1,
    @field:b_2("dlc") val dlc: Int = -1,
    @field:b_2("gamesCategoryCounters") val gamesCategoryCounters: Map<String, Int> = emptyMap(),
    @field:b_2("dlcCategoryCounters") val dlcCategoryCounters: Map<String, Int> = emptyMap()
)
