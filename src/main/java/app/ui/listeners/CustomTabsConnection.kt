package app.ui.listeners

import android.app.PendingIntent
import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import b.ICustomTabsCallback
import b.ICustomTabsService
import s.CustomTabsServiceConnection
import s.CustomTabsSession

/**
 * Connects to the custom tabs service to warm up the browser and hint that url may be opened.
 */
class CustomTabsConnection(val url: String) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsServiceConnection.a) {
        // Warm up the browser and let it pre-load the url in a new session
        val service = client.a
        try {
            // Warm-up failure is ignored; the later steps still try to create a session.
            service.j4()
        } catch (e: RemoteException) {
        }
        val callback = s.b_2()
        val created = try {
            service.b2(callback)
        } catch (e: RemoteException) {
            false
        }
        // No session is made when the service refuses the callback, and then no preload is
        // requested.
        val session = if (created) CustomTabsSession(service, callback, client.b) else null
        if (session != null) {
            val uri = Uri.parse(url)
            val extras = Bundle()
            val sessionId = session.e as PendingIntent?
            if (sessionId != null) {
                extras.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId)
            }
            try {
                (session.b as ICustomTabsService).W3(session.c as ICustomTabsCallback, uri, extras)
            } catch (e: RemoteException) {
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }

}
