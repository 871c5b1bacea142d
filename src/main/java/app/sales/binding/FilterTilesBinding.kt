package app.sales.binding

import androidx.core.widget.NestedScrollView
import sk.galvomex.xboxsales.ui.view.TileGroup

/** The views of filter_categories and filter_age_rating: a group of tiles. */
class FilterTilesBinding(val root: NestedScrollView, val radioGroupFilter: TileGroup)
