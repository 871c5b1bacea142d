// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package functions

typealias Consumer<T> = io.reactivex.rxjava3.functions.Consumer<T>
