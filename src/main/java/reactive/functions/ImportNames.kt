// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package reactive.functions

typealias BiConsumer<T1, T2> = io.reactivex.rxjava3.functions.BiConsumer<T1, T2>
