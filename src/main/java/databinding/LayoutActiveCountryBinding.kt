package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox

/** The views of layout_active_country: the row, its check box, flag and name. */
class LayoutActiveCountryBinding(
    @JvmField val root: LinearLayout,
    @JvmField val checkBox: AppCompatCheckBox,
    @JvmField val flag: ImageView,
    @JvmField val name: TextView
)
