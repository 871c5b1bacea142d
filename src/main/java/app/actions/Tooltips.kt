/*
 * Shows a short-lived Balloon tooltip below an anchor view, styled with app colors and fixed dp
 * margins and padding. showTooltip centers the arrow, while TooltipHelper accepts any arrow
 * position. TooltipHelper builds a new Balloon on every call and posts the show step to the
 * anchor's message queue, so it runs on a later UI-thread turn rather than inside the caller.
 */
package app.actions

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.xbox_deals.sales.R
import kotlin.math.roundToInt

object Tooltips {
    @JvmStatic
    fun showTooltip(anchor: View, text: String) {
        // 0.5 puts the arrow at the middle of the balloon's edge.
        TooltipHelper.showTooltip(anchor, text, 0.5f)
    }

    object TooltipHelper {
        @JvmStatic
        fun showTooltip(anchor: View, text: String, arrowPosition: Float) {
            val horizontalPadding = anchor.context.resources.getDimensionPixelSize(R.dimen.dp16)
            val verticalPadding = anchor.context.resources.getDimensionPixelSize(R.dimen.dp8)
            val context = anchor.context

            val balloonConfig = Balloon.Builder(context).apply {
                textColor = ContextCompat.getColor(context, R.color.secondary_text_color)
                backgroundColor = ContextCompat.getColor(context, R.color.tooltip_background)
                // Margins and the corner radius convert dp through the system display metrics
                // rather than the anchor context's resources.
                marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
                marginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
                marginRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
                marginBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToInt()
                this.arrowPosition = arrowPosition
                textSize = 4f
                cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
                paddingLeft = horizontalPadding
                paddingRight = horizontalPadding
                paddingBottom = verticalPadding
                paddingTop = verticalPadding
                // The tooltip dismisses itself after 2.5 seconds, so callers need not hide it.
                autoDismissDuration = 2500L
                balloonAnimation = BalloonAnimation.FADE
                // With FADE set just above this branch never runs; isFocusable is only cleared for CIRCULAR.
                if (balloonAnimation == BalloonAnimation.CIRCULAR) {
                    isFocusable = false
                }
            }

            balloonConfig.text = text
            val tooltip = Balloon(context, balloonConfig)
            // show only while the balloon's host is alive and the anchor is attached to a window
            if (!tooltip.isShowing && !tooltip.destroyed) {
                val tooltipContext = tooltip.context
                // Skips activities that are finishing, where a popup window could no longer
                // attach.
                if (!(tooltipContext is Activity && tooltipContext.isFinishing)) {
                    // A content view that already has a parent means the popup is already
                    // attached, and an anchor not attached to a window has no window to show
                    // against.
                    if (tooltip.bodyWindow.contentView.parent == null && anchor.isAttachedToWindow) {
                        anchor.post(Balloon.ShowAlignBottomRunnable(tooltip, anchor, tooltip, anchor))
                    }
                }
            }
        }
    }
}
