package app.suggestions;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.store.catalog.SuggestedProduct;

import java.util.List;

/**
 * Keeps the current job, a minimum query length of 2 and the suggestion list observed by the UI.
 */
public final class SuggestionViewModel extends ViewModel {
    public io.reactivex.rxjava3.disposables.Disposable job;
    public final int minQueryLength = 2;
    public final MutableLiveData<List<SuggestedProduct>> suggestions = new MutableLiveData<>();
}
