package app.sales.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** The views of dialog_sort_filter, the sort and filter bottom sheet. */
class DialogSortFilterBinding(
    val root: NestedScrollView, val ivApply: ImageView, val ivClose: ImageView, val separator: View,
    val tabLayout: TabLayout, val tvTitle: TextView, val vApply: FrameLayout, val vClose: FrameLayout,
    val viewPager: ViewPager2
)
