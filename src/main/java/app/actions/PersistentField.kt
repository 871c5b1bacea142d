package app.actions

/**
 * One value kept in the settings preferences under a fixed key: get reads it, set stores it.
 */
interface PersistentField<T> {
    /**
     * Each implementation fixes its own key; neither get nor set takes one.
     */
    fun get(): T

    fun set(value: T)
}
