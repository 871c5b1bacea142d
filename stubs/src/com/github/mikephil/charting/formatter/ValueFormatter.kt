// Stand-in for MPAndroidChart's ValueFormatter (MPAndroidChart is not served here): turns an axis
// value into its label.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    abstract fun getFormattedValue(value: Float): String
}
