/*
 * Hands paging the one SearchDataSource it was built with, and posts it to liveData on each create
 * call so observers can reach it.
 */
package app.suggestions

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.store.StoreItem

class SearchDataSourceFactory(private val dataSource: SearchDataSource) : DataSource.Factory<Int, StoreItem>() {
    val liveData = MutableLiveData<SearchDataSource>()

    override fun create(): SearchDataSource {
        liveData.postValue(dataSource)
        return dataSource
    }
}
