package app.sales.ui

import io.reactivex.rxjava3.functions.Consumer

class MenuInvalidateConsumer<T>(private val owner: TabbedListFragment) : Consumer<T> {

    /**
     * The emitted value is ignored; any emission just rebuilds the options menu.
     */
    override fun accept(t: T) {
        try {
            owner.requireActivity().invalidateOptionsMenu()
        } catch (e: IllegalStateException) {
            // The fragment is no longer attached to an activity
        }
    }
}
