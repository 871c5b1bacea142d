package app.sales.binding

import android.view.View
import android.widget.ImageView
import com.facebook.shimmer.ShimmerFrameLayout

/** The views of shimmer_game_entry. */
class ShimmerEntryBinding(val root: ShimmerFrameLayout, val ivIcon: ImageView, val tvDetails: View, val tvDetails2: View, val tvPrice: View, val tvTitle: View)
