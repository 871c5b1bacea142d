// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package t4

typealias Highlight = com.github.mikephil.charting.highlight.Highlight
