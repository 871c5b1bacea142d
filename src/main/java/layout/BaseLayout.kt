package layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The layout that tile groups build on: their tiles one under the other. */
open class BaseLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        // This runs after LinearLayout reads attrs, so any orientation set in XML is overridden.
        orientation = VERTICAL
    }
}
