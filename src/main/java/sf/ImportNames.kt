// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package sf

typealias c_2 = org.joda.time.DateTime
typealias i_2 = org.joda.time.Days
typealias j_2 = org.joda.time.Duration
