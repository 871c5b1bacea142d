// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package mainthread

typealias MainScheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
