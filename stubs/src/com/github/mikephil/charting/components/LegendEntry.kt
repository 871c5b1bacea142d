// Stand-in for MPAndroidChart (not served here): one legend line, a colour and its label.
package com.github.mikephil.charting.components

class LegendEntry {
    @JvmField
    var label: String? = null

    @JvmField
    var formColor: Int = 0
}
