// Joda-Time's DateTime and Duration under the names the premium and session code imports them by.
package app.time

/**
 * These aliases add no new type. Timestamp and DateTime are interchangeable.
 */
typealias Timestamp = org.joda.time.DateTime
typealias TimestampDiff = org.joda.time.Duration
