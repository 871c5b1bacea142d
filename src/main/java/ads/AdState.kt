package ads

/**
 * Where a native-ad manager's loading stands: still loading, some ads loaded while more are coming,
 * all requested ads loaded, or loading over with no more ads to come.
 */
sealed class AdState {
    class Loading : AdState()

    class Loaded(val count: Int) : AdState()

    class LoadedAll : AdState()

    class Completed : AdState()
}
