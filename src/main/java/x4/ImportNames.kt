// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package x4

typealias OnChartValueSelectedListener = com.github.mikephil.charting.listener.OnChartValueSelectedListener
