package app.net

import androidx.webkit.WebViewFeature

/**
 * The component's module for the billing profile; it holds no state that the code reads.
 */
class MiscUtils
{
    companion object {
        /** Whether this device's WebView offers the named feature (WebViewFeature's names). */
        @JvmStatic
        fun isFeatureEnabled(feature: String): Boolean = WebViewFeature.isFeatureSupported(feature)
    }
}
