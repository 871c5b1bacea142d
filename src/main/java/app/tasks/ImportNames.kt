// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.tasks

typealias UpdateTask<TResult> = com.google.android.gms.tasks.Task<TResult>
