package app.suggestions;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import app.store.StoreItem;
import model.LoadState;


/**
 * Holds the repository, user and LiveData-style state for the deals screen. The deals holder
 * starts empty.
 */
public final class DealsViewModel extends ViewModel {
    public SearchDataSource repository;
    public LiveData<PagedList<StoreItem>> user;
    public final MutableLiveData<LoadState> deals = new MutableLiveData<>();

    /** The search's source of pages: the one the latest search created. */
    public SearchDataSource getPaginationSource() {
        return repository;
    }

    public void setPaginationSource(SearchDataSource source) {
        repository = source;
    }

    /** The latest search's pages, as paging loads them. */
    public LiveData<PagedList<StoreItem>> getPagedLoader() {
        return user;
    }

    public void setPagedLoader(LiveData<PagedList<StoreItem>> loader) {
        user = loader;
    }
}
