package app.actions

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import xd.k
import java.util.concurrent.TimeUnit

object StartPollingAction : () -> Unit {
    override fun invoke() {
        // The 10 and SECONDS arguments set the interval, and changing either one changes the
        // timing.
        k.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { _ -> ScheduleWatchlistWorkAction() }
    }
}
