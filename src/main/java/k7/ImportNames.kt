// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package k7

typealias p_2 = com.google.android.exoplayer2.util.MimeTypes
