// Stand-in for MPAndroidChart (not served here): told which point was tapped.
package com.github.mikephil.charting.listener

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

interface OnChartValueSelectedListener {
    fun onValueSelected(e: Entry, highlight: Highlight)

    fun onNothingSelected()
}
