package app.callback

import android.view.View

/** A view's click handed to a binding together with the id that says which of its listeners it is. */
class ClickCallbackImpl(private val callback: ClickCallback, private val clickType: Int) : View.OnClickListener {
    interface ClickCallback {
        fun onClick(view: View?, clickType: Int)
    }

    /**
     * One callback can serve many views; clickType tells it which view was clicked.
     */
    override fun onClick(view: View?) = callback.onClick(view, clickType)
}
