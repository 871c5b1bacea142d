// Stand-in for MPAndroidChart (not served here): one point of a data set.
package com.github.mikephil.charting.data

open class Entry(var x: Float, var y: Float)
