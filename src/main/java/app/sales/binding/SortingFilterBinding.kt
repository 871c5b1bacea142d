package app.sales.binding

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.slider.RangeSlider
import sk.galvomex.xboxsales.ui.view.TileGroup

/** The views of filter_basic: sortings, their reversal and the price range. */
class SortingFilterBinding(
    val root: NestedScrollView, val radioGroupSorting: TileGroup, val slider: RangeSlider,
    val swReverse: SwitchCompat, val tvPrice: TextView, val tvPriceRange: TextView
)
