/*
 * Keeps the latest sale counters for each category and publishes them through LiveData when they
 * change. updateCategories maps the raw string keys to CounterType on a new background thread. It
 * then compares the result with the stored map and posts it only if something differs. getCategory
 * reads the stored map directly.
 */
package sale.categories

import androidx.lifecycle.MutableLiveData
import app.counters.Counter
import kotlin.concurrent.thread

class CategoryRepository : CategorySource {

    @JvmField
    val categoriesLiveData: MutableLiveData<Map<CounterType, Counter>> = MutableLiveData<Map<CounterType, Counter>>()
    /**
     * Volatile, so a getCategory call on another thread sees the map the worker last stored.
     */
    @Volatile
    var categories: Map<CounterType, Counter> = emptyMap()

    override fun getCategory(type: CounterType): Counter? {
        return categories[type]
    }

    override fun getCategoriesLiveData(): MutableLiveData<Map<CounterType, Counter>> = categoriesLiveData

    override fun updateCategories(newValue: Map<String, Counter>) {
        
        thread(start = true) {
            // One update at a time, so each compares against the map the one before it left.
            synchronized(this) {

                val newCategories = mutableMapOf<CounterType, Counter>()
                for ((key, value) in newValue) {
                
                    // Every unknown key becomes OTHER, so several unknown keys overwrite one
                    // another, and only the last one iterated remains.
                    val type: CounterType = when (key) {
                        "regular-sale" -> CounterType.REGULAR_SALE
                        "games-with-gold" -> CounterType.GAMES_WITH_GOLD
                        "deals-with-gold" -> CounterType.DEALS_WITH_GOLD
                        else -> CounterType.OTHER
                    }
                
                    newCategories[type] = value
                }
            
                // Check if changed
                var changed = false
                // Maps of different sizes count as changed. Same-size maps differ only on a
                // missing key or on different games or dlc counts; no other Counter field is
                // compared. For example, games 3 and dlc 1 against games 3 and dlc 2 counts as
                // changed. Two empty maps count as unchanged, so nothing is posted.
                if (newCategories.size == categories.size) {
                
                    for ((key, value) in newCategories) {
                    
                        val oldItemValue = categories[key]
                    
                        if (oldItemValue == null || value.games != oldItemValue.games ||
                                value.dlc != oldItemValue.dlc) {
                            changed = true
                            break
                        }
                    }
                } else {
                    changed = true
                }
            
                // The stored map is replaced even when nothing changed, so getCategory always
                // returns the newest counters.
                categories = newCategories
                if (changed) {
                
                    // postValue delivers on the main thread; if several posts arrive before it
                    // runs, only the last one is delivered.
                    categoriesLiveData.postValue(newCategories)
                }
            }
        }
    }
}
