// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.ui.action

typealias DialogAction = callbacks.Action
