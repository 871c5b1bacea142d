// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package i7

typealias e_2 = com.google.android.exoplayer2.ui.DefaultTrackNameProvider
