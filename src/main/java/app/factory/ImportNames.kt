// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.factory

typealias BindingFactory<T> = dagger.internal.Factory<T>
