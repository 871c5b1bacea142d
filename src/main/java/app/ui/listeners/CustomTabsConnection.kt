package app.ui.listeners

import android.app.PendingIntent
import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/**
 * Connects to the custom tabs service to warm up the browser and hint that url may be opened.
 */
class CustomTabsConnection(val url: String) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        // Warm up the browser and let it pre-load the url in a new session. A refused warm-up is
        // ignored; the session is still asked for.
        client.warmup(0L)
        // No session is made when the service refuses the callback, and then no preload is
        // requested.
        val session: CustomTabsSession? = client.newSession(null)
        if (session != null) {
            val uri = Uri.parse(url)
            val extras = Bundle()
            session.mayLaunchUrl(uri, extras, null)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }

}
