// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.rx.schedulers

typealias WorkSchedulers = io.reactivex.rxjava3.schedulers.Schedulers
