// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package p0

typealias a_2 = androidx.core.text.BidiFormatter
