// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package disposables

typealias DisposableUtils = io.reactivex.rxjava3.internal.disposables.DisposableHelper
