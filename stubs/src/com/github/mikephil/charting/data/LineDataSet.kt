// Stand-in for MPAndroidChart (not served here): the points of one line, and how it is drawn.
package com.github.mikephil.charting.data

class LineDataSet(val entries: List<Entry>, val label: String?) {
    var lineColor: Int = 0xFF000000.toInt()
    var width: Float = 1f
    var circles = true
    var values = true

    fun setColor(color: Int) {
        lineColor = color
    }

    fun setLineWidth(lineWidth: Float) {
        width = lineWidth
    }

    fun setDrawCircles(enabled: Boolean) {
        circles = enabled
    }

    fun setDrawValues(enabled: Boolean) {
        values = enabled
    }

    fun getEntryCount(): Int = entries.size
}
