package app.inject

import android.content.SharedPreferences
import app.counters.CounterConfig
import app.filter.FilterSettingsStore
import app.filter.FilterState
import com.google.gson.Gson
import sale.categories.CategorySource

/**
 * One deal list's filter: its stored settings and its state, which starts from them; the app
 * component keeps one per list kind.
 */
class FilterSubComponent(config: CounterConfig, counters: CategorySource, prefs: SharedPreferences, gson: Gson) {
    /**
     * The key is the counter type's name, so configs of one type share stored settings.
     */
    private val store = FilterSettingsStore(prefs, gson, config.counterType.name)
    /**
     * Built after store so it starts from the stored settings, which are read only once.
     */
    private val state = FilterState(config, counters, store.read())

    fun filterState(): FilterState = state

    fun filterSettingsStore(): FilterSettingsStore = store
}
