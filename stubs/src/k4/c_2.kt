// Stand-in for the in-app rating dialog k4.c_2 (a fork of codemybrainsout's RatingDialog, with its
// Builder k4.c_2.a_2; not served here): only the members the app calls. It has no views, so the
// "never" (F) and "later" (G) links stay null, and show() shows nothing.
package k4

import android.app.Dialog
import android.content.Context
import android.view.View

class c_2(context: Context, val builder: a_2) : Dialog(context) {
    /** The "never" link. */
    @JvmField
    var F: View? = null

    /** The "later" link. */
    @JvmField
    var G: View? = null

    override fun show() {}

    class a_2(val context: Context) {
        /** The rating from which the threshold-cleared listener is told. */
        @JvmField
        var m: Float = 1f

        /** The title's colour resource. */
        @JvmField
        var i: Int = 0

        /** Told when the rating reaches the threshold. */
        @JvmField
        var j: b_2? = null

        interface b_2 {
            fun a(dialog: c_2)
        }
    }
}
