/*
 * Restarts the list's loading whenever filter settings arrive; passing true makes reset log the
 * applied sort and filters.
 */
package app.product.list

import io.reactivex.rxjava3.functions.Consumer

import app.filter.FilterSettings

internal class FilterSettingsConsumer(
    private val viewModel: ProductListViewModel
) : Consumer<FilterSettings> {

    override fun accept(filterSettings: FilterSettings) {
        viewModel.reset(true)
    }
}
