// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package di

typealias CountryComponent2 = app.inject.CountryComponent
typealias CountryComponentImpl = app.inject.CountryComponentImpl
typealias Injector = app.inject.AppComponentHolder
typealias UserComponentImpl = app.inject.UserComponentImpl
typealias BindingUtils = bindings.ImageLoader
