// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package reactive.disposables

typealias CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable
