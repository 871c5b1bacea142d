package app.suggestions

import androidx.lifecycle.s_2
import app.store.StoreItem
import n1.g_2

/**
 * Always returns the same instance, so it cannot be recreated after it is invalidated.
 */
class SearchDataSourceFactory(private val dataSource: SearchDataSource) : g_2.b_2<Int, StoreItem>() {
    val liveData = s_2<SearchDataSource>()

    override fun a(): SearchDataSource {
        // Publishes the source so observers can reach it.
        liveData.i(dataSource)
        return dataSource
    }
}
