// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.inject

typealias Provider<T> = javax.inject.Provider<T>
