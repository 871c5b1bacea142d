/*
 * Base bottom sheet whose final onCreate runs setupViews and then setupData with the saved state.
 * Both hooks do nothing unless a subclass overrides them.
 */
package app.ui.base

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setupData(savedInstanceState)
    }

    open fun setupViews() = Unit

    open fun setupData(savedInstanceState: Bundle?) = Unit
}
