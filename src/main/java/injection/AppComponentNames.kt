// The app component under the names this package's importers use: one component, app.inject's.
package injection

typealias AppComponentHolder = app.inject.AppComponentHolder
