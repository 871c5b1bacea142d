// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package tf

typealias g_2 = org.joda.time.base.BaseDuration
