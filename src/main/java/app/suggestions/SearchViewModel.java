package app.suggestions;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import app.store.StoreItem;
import model.LoadState;


/**
 * Holds the search's source of pages, its pages as paging loads them and its load state for the
 * search screen. The load state starts empty.
 */
public final class SearchViewModel extends ViewModel {
    /**
     * Both fields are assigned from outside and stay null until then. Only loadState exists from
     * construction.
     */
    public SearchDataSource paginationSource;
    public LiveData<PagedList<StoreItem>> pagedLoader;
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
}
