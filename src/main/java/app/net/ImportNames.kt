// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.net

typealias ContextFactory = app.net.CurrencyModule
typealias CountryComponent2 = app.inject.CountryComponent
typealias Injector = app.inject.AppComponentHolder
typealias a0_2 = androidx.viewbinding.ViewBindings
