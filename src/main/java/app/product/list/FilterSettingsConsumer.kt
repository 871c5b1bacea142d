package app.product.list

import app.filter.FilterSettings

internal class FilterSettingsConsumer(
    private val viewModel: ProductListViewModel
) : ae.c_2<FilterSettings> {

    /**
     * Any filter change discards the current pages and reloads with filter analytics logged.
     */
    override fun accept(filterSettings: FilterSettings) {
        viewModel.reset(true)
    }
}
