/*
 * Opens a url in the best available browser, or closes a photo preview. For a url it tries a
 * custom tab first, then a plain view intent, then the in-app WebActivity. Each fallback runs only
 * when the previous start throws, and each path logs its own browser event before open_store is
 * logged.
 */
package app.ui.listeners

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.xbox_deals.sales.R
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.BundleCompat
import androidx.core.content.ContextCompat
import sk.galvomex.xboxsales.ui.photopreview.PhotoPreviewActivity
import sk.galvomex.xboxsales.ui.web.WebActivity
import telemetry.AnalyticsLogger

/**
 * Dispatches on kind: 0 treats target as a url String to open, any other value treats it as a
 * PhotoPreviewActivity to close.
 */
class UrlClickListener (val target: Any, val kind: Int): View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            (target as String).also { url ->
                try {
                    // Custom tab intent with the toolbar color and the page title shown
                    val intent = Intent(Intent.ACTION_VIEW)
                    val colorBuilder = CustomTabColorSchemeParams.Builder()
                    // OR-ing with 0xFF000000 forces full opacity, e.g. a color of 0x00336699
                    // becomes 0xFF336699.
                    colorBuilder.setToolbarColor(ContextCompat.getColor(view.context, R.color.color_toolbar) or 0xFF000000.toInt())
                    intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, CustomTabsIntent.SHOW_PAGE_TITLE)
                    // A null binder under EXTRA_SESSION marks the intent as a custom tab without a
                    // session; it is added only when the key is absent.
                    if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
                        val sessionBundle = Bundle()
                        BundleCompat.putBinder(sessionBundle, CustomTabsIntent.EXTRA_SESSION, null)
                        intent.putExtras(sessionBundle)
                    }
                    intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true)
                    val toolbarColor = colorBuilder.build().toolbarColor
                    val colorBundle = Bundle()
                    // The color extra is put only when the built params hold a toolbar color.
                    if (toolbarColor != null) {
                        colorBundle.putInt(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, toolbarColor)
                    }
                    intent.putExtras(colorBundle)
                    intent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT)
                    intent.data = Uri.parse(url)
                    ContextCompat.startActivity(view.context, intent, null)
                    AnalyticsLogger.logEvent("browser_custom_tabs", null)
                } catch (e: Exception) {
                    // Second fallback: a plain view intent that any installed app can handle.
                    try {
                        val viewIntent = Intent(Intent.ACTION_VIEW)
                        viewIntent.data = Uri.parse(url)
                        view.context.startActivity(viewIntent)
                        AnalyticsLogger.logEvent("browser_system", null)
                    } catch (e2: Exception) {
                        // The last fallback passes the url with an empty string and null for the
                        // other arguments.
                        WebActivity.Launcher.start(view.context, url, "", null)
                        AnalyticsLogger.logEvent("browser_webview", null)
                    }
                }
                // Logged once the chosen path returns, in addition to that path's browser event.
                AnalyticsLogger.logEvent("open_store", null)
            }
        } else {
            (target as PhotoPreviewActivity).let {
                it.finish()
            }

        }
    }

}
