// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.rx.core

typealias SingleTask<T> = io.reactivex.rxjava3.core.Single<T>
