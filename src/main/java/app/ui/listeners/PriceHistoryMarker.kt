package app.ui.listeners

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import com.github.mikephil.charting.charts.LineChart
import com.skydoves.balloon.Balloon
import com.xbox_deals.sales.R
import app.actions.DateAxisFormatter
import app.actions.bidiWrap
import app.actions.bidiWrapString
import app.actions.formatPriceWithStrike
import androidx.core.content.ContextCompat
import qd.ArrowPositionRules
import qd.BalloonAnimation

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.roundToInt

/**
 * Shows a balloon tooltip with the date and price of the chart point the user selects.
 */
class PriceHistoryMarker(val chart: LineChart, val currencyCode: String?,
                         val chartData: DateAxisFormatter
) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry, highlight: Highlight) {
        // Without a currency code the raw float is shown unformatted, e.g. 19.99 rather than a
        // localized price.
        val price: CharSequence = if (currencyCode != null) formatPriceWithStrike(e.y, currencyCode, false)
            else "${e.y}"
        val x = e.x.toInt()
        val dates = chartData.midDates
        // Entry x is used as an index into midDates; an index past the end shows an empty date
        // instead of throwing.
        val text = chart.context.getString(R.string.price_history_detail,
            (if (x < dates.size) dates[x] else "").bidiWrapString(),
            price.bidiWrap())
        // Pixel position of the highlight, truncated toward zero, is where the balloon is
        // anchored.
        val corrected = highlight.xPx.toInt()
        val y = highlight.yPx.toInt()
        val paddingHorizontal = chart.context.resources.getDimensionPixelSize(R.dimen.dp16)
        val paddingVertical = chart.context.resources.getDimensionPixelSize(R.dimen.dp8)
        val width = chart.context.resources.getDimensionPixelSize(R.dimen.dp130)
        val builder = Balloon.Builder(chart.context)
        val builderContext = builder.W
        builder.w = ContextCompat.getColor(builderContext, R.color.secondary_text_color)
        builder.t = ContextCompat.getColor(builderContext, R.color.tooltip_background)
        builder.F = 4.0f
        builder.p = ArrowPositionRules.ALIGN_BALLOON
        // Sizes are converted from dp using system display metrics, so 130dp is about 390px at
        // density 3.
        builder.a = TypedValue.applyDimension(1, 130f, Resources.getSystem().displayMetrics).roundToInt()
        builder.c = TypedValue.applyDimension(1, 72f, Resources.getSystem().displayMetrics).roundToInt()
        builder.u = TypedValue.applyDimension(1, 4.0f, Resources.getSystem().displayMetrics)
        builder.d = paddingHorizontal
        builder.f = paddingHorizontal
        builder.g = paddingVertical
        builder.e = paddingVertical
        val animation = BalloonAnimation.FADE
        builder.M = animation
        // Circular animation is incompatible with the flag cleared here; with FADE this branch
        // never runs.
        if (animation == BalloonAnimation.CIRCULAR) {
            builder.T = false
        }
        builder.v = text
        val balloon = Balloon(builderContext, builder)
        // Center the balloon horizontally on the selected point
        val xOffset = corrected - width / 2
        // The balloon is shown only if it is not already showing or destroyed, its context is not
        // a finishing activity, and the chart is attached, since posting to a detached view would
        // never show it.
        if (!balloon.x && !balloon.y) {
            val balloonContext = balloon.D
            if (!(balloonContext is Activity && balloonContext.isFinishing)) {
                val contentView = balloon.v.contentView
                if (contentView.parent == null) {
                    if (chart.isAttachedToWindow) {
                        chart.post(qd.l_2(balloon, chart, balloon, chart, xOffset, y))
                        return
                    }
                }
            }
        }
    }

    override fun onNothingSelected() {
    }

}
