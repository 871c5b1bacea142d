/*
 * Holds one counter entry read by Gson: game and DLC totals plus per-category counts, with -1 and
 * empty maps as defaults for fields absent from the JSON.
 */
package app.counters

import com.google.gson.annotations.SerializedName

data class Counter(
    @field:SerializedName("id") val id: String = "",
    @field:SerializedName("games") val games: Int = -1,
    @field:SerializedName("dlc") val dlc: Int = -1,
    @field:SerializedName("gamesCategoryCounters") val gamesCategoryCounters: Map<String, Int> = emptyMap(),
    @field:SerializedName("dlcCategoryCounters") val dlcCategoryCounters: Map<String, Int> = emptyMap()
)
