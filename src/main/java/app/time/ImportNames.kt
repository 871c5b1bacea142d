// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.time

typealias Timestamp = org.joda.time.DateTime
typealias TimestampDiff = org.joda.time.Duration
