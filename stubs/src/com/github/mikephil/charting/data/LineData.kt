// Stand-in for MPAndroidChart (not served here): the lines one chart shows.
package com.github.mikephil.charting.data

class LineData(vararg sets: LineDataSet) {
    val dataSets: MutableList<LineDataSet> = sets.toMutableList()

    fun addDataSet(set: LineDataSet) {
        dataSets.add(set)
    }

    fun getDataSetCount(): Int = dataSets.size

    /**
     * Throws when there are no sets; MPAndroidChart gives null.
     */
    fun getMaxEntryCountSet(): LineDataSet = dataSets.maxByOrNull { it.getEntryCount() }!!
}
