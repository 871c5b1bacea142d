// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package observers

typealias ConsumerObserver<T> = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<T>
