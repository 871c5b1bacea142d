// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.util

typealias Action = callbacks.Action
