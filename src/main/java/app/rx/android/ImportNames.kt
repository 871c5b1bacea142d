// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.rx.android

typealias UiSchedulers = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
