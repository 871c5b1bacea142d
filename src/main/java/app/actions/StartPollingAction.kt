package app.actions

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import d5.StringBuilderHelper
import io.reactivex.rxjava3.core.Single as k
import java.util.concurrent.TimeUnit

object StartPollingAction : () -> Unit {
    override fun invoke() {
        // The 10 and SECONDS arguments set the interval, and changing either one changes the
        // timing.
        k.h(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(StringBuilderHelper(), ce.a_2.d)
    }
}
