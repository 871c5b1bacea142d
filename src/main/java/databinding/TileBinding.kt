package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.ui.view.TileView

/** One tile of a filter page, added to its group when inflated. */
class TileBinding(val root: TileView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TileBinding {
            // attachToRoot is false, so the TileView itself comes back for the cast, while parent
            // still supplies its layout params.
            val tile = inflater.inflate(R.layout.tile, parent, false) as TileView
            parent.addView(tile)
            return TileBinding(tile)
        }
    }
}
