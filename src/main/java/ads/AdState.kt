package ads

/**
 * Where a native-ad manager's loading stands: still loading, some ads loaded while more are coming,
 * all requested ads loaded, or loading over with no more ads to come.
 */
sealed class AdState {
    /**
     * These classes carry no data and have no equals, so compare them with is, not ==.
     */
    class Loading : AdState()

    class LoadingMoreAds(val count: Int) : AdState()

    class AdsLoaded : AdState()

    class Completed : AdState()
}
