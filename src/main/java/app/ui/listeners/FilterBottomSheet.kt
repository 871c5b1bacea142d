package app.ui.listeners

import android.widget.EditText

/** A filter sheet whose search text ActionClickListener (kind 0) clears. */
interface FilterBottomSheet {
    /**
     * Null while no search field exists, and the clear action then does nothing.
     */
    val editText: EditText?

    fun refreshState()
}
