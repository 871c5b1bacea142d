// Stand-in for MPAndroidChart (not served here): the axes, their label colour and, for X, how values read.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

open class AxisBase {
    var labelColor: Int = 0xFF000000.toInt()
    var formatter: ValueFormatter? = null

    fun setTextColor(color: Int) {
        labelColor = color
    }

    fun setValueFormatter(valueFormatter: ValueFormatter) {
        formatter = valueFormatter
    }
}

class YAxis : AxisBase()

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var axisPosition = XAxisPosition.TOP
    var rotation = 0f

    fun setPosition(position: XAxisPosition) {
        axisPosition = position
    }

    fun setLabelRotationAngle(angle: Float) {
        rotation = angle
    }
}
