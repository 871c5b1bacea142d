package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl
import n2.c_2
import n2.m_2
import n2.n_2
import o2.d0_2
import sk.galvomex.xboxsales.watchlist.WatchlistUpdateWorker

/**
 * The work request only asks for WatchlistUpdateWorker under the m_2.CONNECTED constraint and sets
 * no other requirements.
 */
object ScheduleWatchlistWorkAction : () -> Unit {
    override fun invoke() {
        val context = (AppComponentHolder.appComponent as AppComponentImpl).getContext()

        val request = n_2.a_2(WatchlistUpdateWorker::class.java)
            .d(
                c_2(m_2.CONNECTED, false, false, false, false, -1L, -1L, emptySet())
            )
            .a()

        // Each call enqueues a new request, so repeated calls can queue duplicates.
        d0_2.d(context).b(request)
    }
}
