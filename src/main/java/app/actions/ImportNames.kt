// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.actions

typealias TimeParser = app.actions.ExpiryFormatter.TimeParser
typealias Action = callbacks.Action
