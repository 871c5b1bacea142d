// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package callbacks

typealias FunctionUtils = io.reactivex.rxjava3.internal.functions.Functions
typealias Action = UnlockAction
