package app.actions

import d5.StringBuilderHelper
import io.reactivex.rxjava3.core.Single as k
import java.util.concurrent.TimeUnit

object StartPollingAction : () -> Unit {
    override fun invoke() {
        // The 10 and SECONDS arguments set the interval, and changing either one changes the
        // timing.
        k.h(10, TimeUnit.SECONDS).g(me.a_2.c).e(wd.b_2.a()).a(de.c_2(StringBuilderHelper(), ce.a_2.d))
    }
}
