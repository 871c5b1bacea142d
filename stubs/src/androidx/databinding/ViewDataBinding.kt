// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime is not served
// here): the members the app's generated bindings call. Views are found by the tags that data
// binding layouts carry ("layout/<name>_0" on the root, "binding_<n>" on bound views), and a
// requested rebind runs on the root's next frame.
package androidx.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class ViewDataBinding protected constructor(
    @Suppress("UNUSED_PARAMETER") bindingComponent: Any?,
    private val rootView: View
) : ViewBinding {
    private var rebindRequested = false

    override fun getRoot(): View = rootView

    abstract fun hasPendingBindings(): Boolean

    abstract fun invalidateAll()

    protected abstract fun executeBindings()

    /** Sets a layout variable by its id; a binding whose variables are all set by name answers false. */
    open fun setVariable(variableId: Int, value: Any?): Boolean = false

    /** Without observable fields there is nobody to tell of a changed property. */
    fun notifyChange() {}

    fun executePendingBindings() {
        rebindRequested = false
        executeBindings()
    }

    protected fun requestRebind() {
        if (rebindRequested) return
        rebindRequested = true
        rootView.post { if (rebindRequested) executePendingBindings() }
    }

    companion object {
        @JvmStatic
        fun mapBindings(
            bindingComponent: DataBindingComponent?,
            root: View,
            numBindings: Int,
            includes: Any?,
            viewsWithIds: SparseIntArray?
        ): Array<Any?> {
            // includes is ignored here, unlike data binding, which uses it to map included
            // layouts.
            val bindings = arrayOfNulls<Any>(numBindings)
            collect(root, bindings, viewsWithIds)
            return bindings
        }

        private fun collect(view: View, bindings: Array<Any?>, viewsWithIds: SparseIntArray?) {
            val tag = view.tag as? String
            val index = when {
                tag == null -> viewsWithIds?.get(view.id, -1) ?: -1
                tag.startsWith("layout/") -> tag.substringAfterLast('_').toIntOrNull() ?: -1
                tag.startsWith("binding_") -> tag.removePrefix("binding_").toIntOrNull() ?: -1
                else -> -1
            }
            if (index in bindings.indices && bindings[index] == null) bindings[index] = view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) collect(view.getChildAt(i), bindings, viewsWithIds)
            }
        }
    }
}
