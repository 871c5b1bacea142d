package app.net

import android.view.View

/**
 * The app's module instance that AppComponentImpl hands to its factories; SalesApplication builds
 * it with no arguments.
 */
class AppUtils {
    companion object {
        /** The view with this id in the tree under [view] (the view itself included), or null. */
        @JvmStatic
        fun findChildViewById(view: View, id: Int): View? = view.findViewById(id)
    }
}
