// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package ae

typealias d_2<T, R> = io.reactivex.rxjava3.functions.Function<T,R>
typealias c_2<T> = io.reactivex.rxjava3.functions.Consumer<T>
typealias Consumer<T> = io.reactivex.rxjava3.functions.Consumer<T>
