package app.sales.binding

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/** The views of activity_edit_text, the raw text editor. */
class EditTextBinding(val root: CoordinatorLayout, val appBarLayout: AppBarLayout, val editText: EditText, val toolbar: Toolbar)
