/*
 * Waits on a ten-second timer subscribed on the io scheduler, then on the main thread invokes
 * UpdateWatchlistAction, which enqueues the watchlist update work.
 */
package app.actions

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

object DelayedUpdateWatchlistAction : () -> Unit {
    override fun invoke() {
        Single.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { _ -> UpdateWatchlistAction() }
    }
}
