// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package operators

typealias SubscribeOnSingle<T> = io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn<T>
