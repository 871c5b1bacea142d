/*
 * The web page screen's views, inflated with no parent; the toolbar and WebView are found once in
 * the constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.xbox_deals.sales.R

/** The views of web_view: the toolbar and the page. */
class WebViewBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val webView: WebView = rootView.findViewById(R.id.webView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The caller attaches getRoot(), since no parent supplies layout params.
         */
        fun inflate(inflater: LayoutInflater) = WebViewBinding(inflater.inflate(R.layout.web_view, null, false))
    }
}
