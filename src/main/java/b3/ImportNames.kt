// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package b3

typealias d_2 = com.afollestad.materialdialogs.MaterialDialog
