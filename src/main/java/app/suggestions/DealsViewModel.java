package app.suggestions;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

import state.LoadState;

import n1.u_2;

/**
 * Holds the repository, user and LiveData-style state for the deals screen. The deals holder
 * starts empty.
 */
public final class DealsViewModel extends ViewModel {
    public SearchDataSource repository;
    public u_2 user;
    public final s_2<LoadState> deals = new s_2<>();
}
