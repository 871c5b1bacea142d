/*
 * Shows a tooltip balloon over a price-history chart point when that point is selected. The
 * entry's y value becomes the price text, formatted with the currency code when one is given, and
 * its x value is an index into the date formatter's midDates. A new balloon with fixed colors,
 * sizes and a fade animation is built on each selection. It is posted to show at the touched pixel
 * position only when the chart is attached to a window. Deselection does nothing.
 */
package app.ui.listeners

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import com.github.mikephil.charting.charts.LineChart
import com.skydoves.balloon.Balloon
import com.xbox_deals.sales.R
import app.actions.DateAxisFormatter
import app.actions.unicodeWrap
import app.actions.formatPriceWithStrike
import androidx.core.content.ContextCompat
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.roundToInt

class PriceHistoryMarker(val chart: LineChart, val currencyCode: String?,
                         val dateFormatter: DateAxisFormatter
) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry, highlight: Highlight) {
        // Without a currency code the raw float is shown, e.g. 19.99f prints as 19.99.
        val price: CharSequence = if (currencyCode != null) formatPriceWithStrike(e.y, currencyCode, false)
            else "${e.y}"
        // The x value is truncated to an index; an index at or past the end of midDates gives an
        // empty date instead of throwing.
        val dateIndex = e.x.toInt()
        val dates = dateFormatter.midDates
        val text = chart.context.getString(R.string.price_history_detail,
            (if (dateIndex < dates.size) dates[dateIndex] else "").unicodeWrap(),
            price.unicodeWrap())
        val pointX = highlight.xPx.toInt()
        val y = highlight.yPx.toInt()
        val paddingHorizontal = chart.context.resources.getDimensionPixelSize(R.dimen.dp16)
        val paddingVertical = chart.context.resources.getDimensionPixelSize(R.dimen.dp8)
        val width = chart.context.resources.getDimensionPixelSize(R.dimen.dp130)
        val builder = Balloon.Builder(chart.context)
        val builderContext = builder.context
        builder.textColor = ContextCompat.getColor(builderContext, R.color.secondary_text_color)
        builder.backgroundColor = ContextCompat.getColor(builderContext, R.color.tooltip_background)
        builder.textSize = 4.0f
        builder.arrowPositionRules = ArrowPositionRules.ALIGN_BALLOON
        // Width and height convert 130 and 72 dp with the system display metrics; at density 2.0
        // that is 260 by 144 pixels.
        builder.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130f, Resources.getSystem().displayMetrics).roundToInt()
        builder.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics).roundToInt()
        builder.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, Resources.getSystem().displayMetrics)
        builder.paddingLeft = paddingHorizontal
        builder.paddingRight = paddingHorizontal
        builder.paddingBottom = paddingVertical
        builder.paddingTop = paddingVertical
        val animation = BalloonAnimation.FADE
        builder.balloonAnimation = animation
        if (animation == BalloonAnimation.CIRCULAR) {
            builder.isFocusable = false
        }
        builder.text = text
        val balloon = Balloon(builderContext, builder)
        // Center the balloon horizontally on the selected point
        val xOffset = pointX - width / 2
        // Showing is skipped if the balloon is already showing or destroyed, if it belongs to a
        // finishing activity, or if its body view already has a parent.
        if (!balloon.isShowing && !balloon.destroyed) {
            val balloonContext = balloon.context
            if (!(balloonContext is Activity && balloonContext.isFinishing)) {
                val contentView = balloon.bodyWindow.contentView
                if (contentView.parent == null) {
                    if (chart.isAttachedToWindow) {
                        chart.post(Balloon.ShowAtOffsetRunnable(balloon, chart, balloon, chart, xOffset, y))
                        return
                    }
                }
            }
        }
    }

    override fun onNothingSelected() {
    }

}
