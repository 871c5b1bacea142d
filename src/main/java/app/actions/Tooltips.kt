package app.actions

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.skydoves.balloon.Balloon
import com.xbox_deals.sales.R
import kotlin.math.roundToInt

object Tooltips {
    @JvmStatic
    fun showTooltip(anchor: View, text: String) {
        // Arrow centred on the balloon.
        TooltipHelper.showTooltip(anchor, text, 0.5f)
    }

    object TooltipHelper {
        @JvmStatic
        fun showTooltip(anchor: View, text: String, arrowPosition: Float) {
            val padding = anchor.context.resources.getDimensionPixelSize(R.dimen.dp16)
            val overlayPadding = anchor.context.resources.getDimensionPixelSize(R.dimen.dp8)
            val context = anchor.context

            val balloonConfig = Balloon.a_2(context).apply {
                w = ContextCompat.getColor(context, R.color.secondary_text_color)
                t = ContextCompat.getColor(context, R.color.tooltip_background)
                // 8dp converted with system display metrics rather than the anchor's context,
                // rounded to whole pixels.
                i = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
                j = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
                h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
                k = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
                o = arrowPosition
                F = 4f
                // Kept as a float pixel value, unlike the rounded 8dp values above.
                u = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
                d = padding
                f = padding
                g = overlayPadding
                e = overlayPadding
                // Balloon closes on its own after 2.5 seconds.
                I = 2500L
                M = qd.n_2.FADE
                // With FADE set just above this branch never runs; T is only cleared for CIRCULAR.
                if (M == qd.n_2.CIRCULAR) {
                    T = false
                }
            }

            // Text is set on the config before the balloon is built so the new balloon picks it
            // up.
            balloonConfig.v = text
            val tooltip = Balloon(context, balloonConfig)
            // show only while the balloon's host is alive and the anchor is attached to a window
            if (!tooltip.x && !tooltip.y) {
                val tooltipContext = tooltip.D
                // A finishing activity cannot host a new window.
                if (!(tooltipContext is Activity && tooltipContext.isFinishing)) {
                    // A content view that already has a parent means the balloon is already on
                    // screen, so it is not shown twice.
                    if (tooltip.v.contentView.parent == null && anchor.isAttachedToWindow) {
                        // Posting defers display until the anchor's next layout pass.
                        anchor.post(qd.k(tooltip, anchor, tooltip, anchor))
                    }
                }
            }
        }
    }
}
