package model

/** Where loading a paged list stands. */
enum class LoadState {
    LOADING_INITIAL,
    LOADING_MORE,
    DONE_INITIAL,
    DONE,
    /**
     * Has no initial variant, unlike the loading, done and error states.
     */
    NO_ITEMS,
    ERROR_INITIAL,
    ERROR
}
