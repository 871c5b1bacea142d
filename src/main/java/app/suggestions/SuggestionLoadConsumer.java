/*
 * An RxJava BiConsumer that handles the outcome of a suggestion load. It posts the response's
 * products to the held view model's suggestions LiveData. It logs the loaded count or the failure,
 * together with the query, region id and product type it was built with.
 */
package app.suggestions;


import app.store.catalog.SuggestionResponse;

import store.common.model.Country;

import telemetry.CrashReporter;

public final class SuggestionLoadConsumer<T1, T2> implements io.reactivex.rxjava3.functions.BiConsumer<Object, Object> {
    public final SuggestionViewModel viewModel;
    public final String query;
    public final Country region;
    public final String productType;

    public SuggestionLoadConsumer(SuggestionViewModel viewModel, String query, Country region, String productType) {
        this.viewModel = viewModel;
        this.query = query;
        this.region = region;
        this.productType = productType;
    }

    @Override
    public final void accept(Object first, Object second) {
        SuggestionResponse response = (SuggestionResponse) first;
        Throwable errors = (Throwable) second;
        String locProductType = this.productType;
        Country locRegion = this.region;
        String locQuery = this.query;
        // The response and the error are checked separately: if both are non-null, the products
        // are posted and the failure is also logged; if both are null, nothing happens. postValue
        // lets this run off the main thread. The logged count is the size of getSuggestionEntries,
        // not the size of the posted list.
        if (response != null) {
            this.viewModel.suggestions.postValue(response.getAllProducts());
            CrashReporter.log("SuggestionViewModel: Load " + response.getSuggestionEntries().size() + " suggestions: query=" + locQuery + ", region=" + locRegion.id + ", productType=" + locProductType);
        }
        if (errors != null) {
            CrashReporter.logException("SuggestionViewModel: Failed to load suggestions: query=" + locQuery + ", region=" + locRegion.id + ", productType=" + locProductType, errors);
        }
    }
}
