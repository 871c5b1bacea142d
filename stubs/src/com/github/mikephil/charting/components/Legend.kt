// Stand-in for MPAndroidChart (not served here): the legend, drawn below the lines.
package com.github.mikephil.charting.components

/**
 * Only stores the settings; unlike MPAndroidChart's Legend, it never lays out or draws entries.
 */
class Legend {
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    var entries: List<LegendEntry> = emptyList()
    var vertical = LegendVerticalAlignment.BOTTOM
    var horizontal = LegendHorizontalAlignment.LEFT
    var labelColor: Int = 0xFF000000.toInt()

    fun setCustom(custom: List<LegendEntry>) {
        entries = custom
    }

    fun setVerticalAlignment(alignment: LegendVerticalAlignment) {
        vertical = alignment
    }

    fun setHorizontalAlignment(alignment: LegendHorizontalAlignment) {
        horizontal = alignment
    }

    fun setTextColor(color: Int) {
        labelColor = color
    }
}
