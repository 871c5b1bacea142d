package app.suggestions;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

import app.store.catalog.SuggestedProduct;

import java.util.List;

/**
 * Keeps the current job, a fixed page size of 2 and the suggestion list observed by the UI.
 */
public final class SuggestionViewModel extends ViewModel {
    public de.b_2 job;
    public final int pageSize = 2;
    public final s_2<List<SuggestedProduct>> suggestions = new s_2<>();
}
