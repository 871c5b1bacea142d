// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package o5

typealias i0_2 = com.google.android.exoplayer2.Format
