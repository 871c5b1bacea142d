// Joda-Time's DateTime under the name the allowance code imports it by.
package time

/**
 * Same class as DateTime, so either name can be used interchangeably.
 */
typealias Timestamp = org.joda.time.DateTime
