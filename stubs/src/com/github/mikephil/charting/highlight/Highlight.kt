// Stand-in for MPAndroidChart (not served here): where on the chart a selected point is drawn, in pixels.
package com.github.mikephil.charting.highlight

class Highlight(val xPx: Float, val yPx: Float)
