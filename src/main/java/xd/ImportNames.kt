// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package xd

typealias k<T> = io.reactivex.rxjava3.core.Single<T>
