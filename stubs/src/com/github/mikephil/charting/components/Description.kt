// Stand-in for MPAndroidChart (not served here): the chart's description label.
package com.github.mikephil.charting.components

class Description {
    var enabled = true
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
