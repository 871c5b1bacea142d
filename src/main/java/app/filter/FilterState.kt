package app.filter

import app.counters.CounterConfig
import sale.categories.CategorySource
import sale.categories.CounterType
import store.filter.AgeRatingFilter
import store.filter.CategoryFilter

/**
 * The sorting and filter of one deal list, with what the last response told about it: the price
 * bounds, the result count (the sort item's badge) and the deals per content rating.
 */
class FilterState(private val config: CounterConfig, private val counters: CategorySource, initial: FilterSettings?) {
    /**
     * Used when nothing was stored for this list yet.
     */
    private var settings = initial ?: FilterSettings("", false, "", -1, -1f, -1f, -1f, -1f, "")
    private var contentRatingCounts: Map<String, Int> = emptyMap()

    fun settings(): FilterSettings = settings

    fun update(newSettings: FilterSettings) {
        settings = newSettings
    }

    /** The sorting sent to the server, e.g. "price:asc"; reversed turns asc into desc and back. */
    fun sort(): String {
        val sort = settings.baseSorting
        // An empty baseSorting is never reversed, so "" is returned as it is.
        if (!isSortReversed()) return sort
        // For example, "price:desc" gives "price:asc". A sorting with neither suffix gets ":asc"
        // appended.
        return if (sort.endsWith(":asc")) sort.removeSuffix(":asc") + ":desc" else sort.removeSuffix(":desc") + ":asc"
    }

    fun isSortReversed(): Boolean = settings.reversed && settings.baseSorting.isNotEmpty()

    /** The chosen category (genre), or "" for all. */
    fun getFilter(): String = settings.category

    fun setResultCount(count: Int) {
        settings = settings.copy(badge = count)
    }

    fun setPriceBounds(from: Float, to: Float) {
        settings = settings.copy(priceFrom = from, priceTo = to)
    }

    /**
     * Replaces the whole map, so ratings missing from the new response disappear.
     */
    fun setContentRatingCounts(counts: Map<String, Int>) {
        contentRatingCounts = counts
    }

    /** The categories of this list's deals with their counts; counts are -1 where this list has none. */
    fun categoryFilters(): ArrayList<CategoryFilter> {
        // DLC counts are read from the regular sale counter's dlc map. Every other type reads its
        // own games map.
        val dlc = config.counterType == CounterType.DLC
        val counter = counters.getCategory(if (dlc) CounterType.REGULAR_SALE else config.counterType)
        val categories = (if (dlc) counter?.dlcCategoryCounters else counter?.gamesCategoryCounters) ?: emptyMap()
        // With counters disabled the names are kept and every count becomes -1.
        return categories.mapTo(ArrayList()) { (name, count) -> CategoryFilter(name, if (config.enabled) count else -1, name) }
    }

    /** The content ratings in the last response, e.g. "PEGI:16" shown as "PEGI 16", with their counts. */
    fun ageRatingFilters(): ArrayList<AgeRatingFilter> =
        contentRatingCounts.mapTo(ArrayList()) { (id, count) -> AgeRatingFilter(id, id.replace(":", " "), count) }
}
