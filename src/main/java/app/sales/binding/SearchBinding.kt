/*
 * Holds the search screen's views, all passed in by whoever builds it, so unlike the bindings that
 * look views up themselves it calls no findViewById; @JvmField exposes each as a plain Java field.
 */
package app.sales.binding

import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of activity_search. */
class SearchBinding(
    private val rootView: ConstraintLayout,
    @JvmField val panel: ConstraintLayout,
    @JvmField val etInput: EditText,
    @JvmField val home: ImageView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val stubSkeleton: ViewStub,
    @JvmField val tvNoResults: TextView,
    @JvmField val vBackground: View,
    @JvmField val vSeparator: View
) : ViewBinding {
    /**
     * Returns ConstraintLayout, narrower than ViewBinding's View, so Kotlin callers get the layout
     * type without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
