// The app component under the names this package's importers use: one component, app.inject's.
package app.net

typealias AppComponentHolder = app.inject.AppComponentHolder
typealias AppComponentImpl = app.inject.AppComponentImpl
