/*
 * Makes its TileView children behave as a single-choice set: each tile added is marked as grouped
 * and sends its clicks to the group. onClick then clears every tile, checks the clicked one and
 * tells onCheckedListener. selectedBadge and selectedTag read from the first checked tile, with -1
 * and an empty string when none is checked.
 */
package sk.galvomex.xboxsales.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator
import layout.BaseLayout

class TileGroup
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : BaseLayout(context, attrs), View.OnClickListener {
    // Called only when a tile goes from unchecked to checked through a click, not when isChecked
    // is set in code.
    var onCheckedListener: OnTileCheckedListener? = null

    // Returns the badge of the first checked TileView, or -1 when none is checked; TileView also
    // reports -1 when its badge is hidden or not a number.
    val selectedBadge: Int
        get() {
            for (child in this) {
                if (child is TileView && child.isChecked) {
                    return child.badge
                }
            }
            return -1
        }

    // Reads the checked tile's tag as a String, so tiles in this group are expected to carry
    // String tags; no checked tile gives "".
    val selectedTag: String
        get() {
            for (child in this) {
                if (child is TileView && child.isChecked) {
                    return child.tag as String
                }
            }
            return ""
        }

    override fun onClick(v: View) {
        if (v is TileView) {
            // Clicking the tile that is already checked does nothing, so a click can never leave
            // the group with nothing checked.
            if (!v.isChecked) {
                for (child in this) {
                    if (child is TileView) {
                        child.isChecked = false
                    }
                }
                v.isChecked = true
                onCheckedListener?.onTileChecked(v)
            }
        }
    }

    // Grouped tiles do not toggle themselves in performClick, so this group alone decides which
    // tile is checked.
    override fun addView(
        child: View?,
        index: Int,
    ) {
        super.addView(
            child,
            index,
        )
        if (child != null && child is TileView) {
            child.groupBehaviour = true
            child.setOnClickListener(this)
        }
    }

    // Does the same wiring as the index overload, so a tile is grouped whichever of the two
    // overloads adds it.
    override fun addView(
        child: View?,
        params: ViewGroup.LayoutParams?,
    ) {
        super.addView(
            child,
            params,
        )
        if (child != null && child is TileView) {
            child.groupBehaviour = true
            child.setOnClickListener(this)
        }
    }

    fun interface OnTileCheckedListener {
        fun onTileChecked(tileView: TileView)
    }
}
