package sale.categories

import androidx.lifecycle.MutableLiveData
import app.counters.Counter

/**
 * The deal counters of each sale category, as the server's counters answer last gave them.
 */
interface CategorySource {
    /**
     * Nullable: callers must cope with a type that has no counter.
     */
    fun getCategory(type: CounterType): Counter?

    fun getCategoriesLiveData(): MutableLiveData<Map<CounterType, Counter>>

    /**
     * Takes the server's counters keyed by category id ("regular-sale", "games-with-gold",
     * "deals-with-gold").
     */
    fun updateCategories(newValue: Map<String, Counter>)
}
