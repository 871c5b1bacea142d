// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package r4

typealias Entry = com.github.mikephil.charting.data.Entry
