// Stand-in for MPAndroidChart's LineChart (not served here): draws each data set as a line in its colour, scaled to the
// view, over the x range in view (the last visibleXRangeMaximum x steps up to the one moved to), the axis labels its
// formatter gives and the legend below. A tap selects the nearest point and tells the listener.
package com.github.mikephil.charting.charts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var data: LineData? = null
    private val legend = Legend()
    private val xAxis = XAxis()
    private val axisLeft = YAxis()
    private val axisRight = YAxis()
    private var description = Description()
    private var extraBottomOffset = 0f
    var visibleXRangeMinimum = 0f
    var visibleXRangeMaximum = Float.MAX_VALUE
    var lowestVisibleX = 0f
    private var selectedListener: OnChartValueSelectedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textSize = 10f * resources.displayMetrics.scaledDensity

    fun getData(): LineData? = data

    fun setData(lineData: LineData?) {
        data = lineData
    }

    fun getLegend(): Legend = legend

    fun getXAxis(): XAxis = xAxis

    fun getAxisLeft(): YAxis = axisLeft

    fun getAxisRight(): YAxis = axisRight

    fun setDescription(chartDescription: Description) {
        description = chartDescription
    }

    fun setExtraBottomOffset(offset: Float) {
        extraBottomOffset = offset
    }

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) {
        selectedListener = listener
    }

    /**
     * The minimum is stored, but nothing here reads it. In MPAndroidChart it limits how far the
     * user can zoom in.
     */
    fun setVisibleXRange(minXRange: Float, maxXRange: Float) {
        visibleXRangeMinimum = minXRange
        visibleXRangeMaximum = maxXRange
    }

    /** Scrolls so that [xValue] is the last x step in view. */
    fun moveViewToX(xValue: Float) {
        // MPAndroidChart puts xValue at the left edge. This stub puts it at the right: with a
        // range of 7, moving to 10 gives a lowest x of max(0, 10-7+1) = 4, so x 4 to 10 is shown.
        lowestVisibleX = maxOf(0f, xValue - visibleXRangeMaximum + 1f)
        invalidate()
    }

    private fun plotLeft() = textSize * 4

    /** Where the entries in view are drawn, worked out once for a draw or a tap. */
    private inner class Scale {
        val values: List<Entry> = data?.dataSets?.flatMap { it.entries } ?: emptyList()
        val highestX = minOf(values.maxOfOrNull { it.x } ?: 0f, lowestVisibleX + visibleXRangeMaximum - 1f)
        val bottom = height - textSize * 4 - extraBottomOffset
        private val minY = values.minOfOrNull { it.y } ?: 0f
        private val maxY = values.maxOfOrNull { it.y } ?: 1f
        private val xSpan = maxOf(1f, highestX - lowestVisibleX)
        private val ySpan = if (maxY > minY) maxY - minY else 1f

        fun inView(e: Entry) = e.x >= lowestVisibleX && e.x <= highestX

        fun xPx(x: Float): Float = plotLeft() + (x - lowestVisibleX) / xSpan * (width - plotLeft() - textSize)

        fun yPx(y: Float): Float = bottom - (y - minY) / ySpan * (bottom - textSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lineData = data ?: return
        val scale = Scale()
        paint.textSize = textSize
        for (set in lineData.dataSets) {
            paint.color = set.lineColor
            paint.strokeWidth = set.width * resources.displayMetrics.density
            val points = set.entries.filter { scale.inView(it) }.sortedBy { it.x }
            for (i in 1 until points.size) {
                canvas.drawLine(
                    scale.xPx(points[i - 1].x), scale.yPx(points[i - 1].y), scale.xPx(points[i].x), scale.yPx(points[i].y), paint
                )
            }
        }
        val formatter = xAxis.formatter
        paint.color = xAxis.labelColor
        val step = maxOf(1f, ((scale.highestX - lowestVisibleX) / 5f).toInt().toFloat())
        var x = lowestVisibleX
        while (formatter != null && x <= scale.highestX) {
            canvas.drawText(formatter.getFormattedValue(x), scale.xPx(x), scale.bottom + textSize * 1.5f, paint)
            x += step
        }
        paint.color = axisLeft.labelColor
        if (scale.values.isNotEmpty()) {
            canvas.drawText("%.2f".format(scale.values.maxOf { it.y }), 0f, textSize, paint)
            canvas.drawText("%.2f".format(scale.values.minOf { it.y }), 0f, scale.bottom, paint)
        }
        var left = plotLeft()
        for (entry in legend.entries) {
            paint.color = entry.formColor
            canvas.drawRect(left, height - textSize * 1.5f, left + textSize, height - textSize * 0.5f, paint)
            paint.color = legend.labelColor
            canvas.drawText(entry.label ?: "", left + textSize * 1.5f, height - textSize * 0.5f, paint)
            left += textSize * 2 + paint.measureText(entry.label ?: "")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the lift of a finger is handled, with no drag, pinch zoom or fling as in
        // MPAndroidChart, and every touch is consumed.
        if (event.action == MotionEvent.ACTION_UP) {
            val scale = Scale()
            val nearest = scale.values.filter { scale.inView(it) }.minByOrNull { Math.abs(scale.xPx(it.x) - event.x) }
            if (nearest != null) {
                selectedListener?.onValueSelected(nearest, Highlight(scale.xPx(nearest.x), scale.yPx(nearest.y)))
            } else {
                selectedListener?.onNothingSelected()
            }
        }
        return true
    }
}
