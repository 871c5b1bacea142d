// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package de

typealias b_2<T> = io.reactivex.rxjava3.internal.observers.BiConsumerSingleObserver<T>
