// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package yd

typealias a_2 = io.reactivex.rxjava3.disposables.CompositeDisposable
