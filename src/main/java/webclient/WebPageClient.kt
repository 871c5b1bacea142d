package webclient

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import sk.galvomex.xboxsales.ui.web.WebActivity

/** Keeps a page's links in the web screen, or hands them to a browser when the screen asks so. */
class WebPageClient(private val activity: WebActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // false lets the WebView load the link itself; true below means the browser took it.
        if (!activity.openLinksInBrowser) return false
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString())))
        return true
    }
}
