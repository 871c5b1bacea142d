// The app component under the names this package's importers use: one component, app.inject's.
package app.di

typealias AppComponentHolder = app.inject.AppComponentHolder
typealias AppComponentImpl = app.inject.AppComponentImpl

val appComponent: app.inject.AppComponent get() = app.inject.AppComponentHolder.appComponent
