package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The views of activity_main that MainActivity and its helpers use.
 */
class MainBinding(
    val root: CoordinatorLayout,
    val appBarLayout: AppBarLayout,
    val frameError: FrameLayout,
    val navView: BottomNavigationView,
    val separatorToolbar: View,
    val toolbar: Toolbar
)
