/*
 * Base dialog whose final onCreate calls the overridable setupViews hook before any view exists.
 */
package app.ui.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment() {
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    open fun setupViews() = Unit
}
