// The expiry formatter's parser under the name the premium code imports it by.
package app.actions

/**
 * An alias only: TimeParser here and ExpiryFormatter.TimeParser are one type.
 */
typealias TimeParser = app.actions.ExpiryFormatter.TimeParser
