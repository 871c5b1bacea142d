/*
 * Shows a single web page in a WebView under a toolbar, set up from intent extras that
 * Launcher.start writes. injectDependencies copies those extras into fields, and onCreate reads
 * url and title from them, so the fields must be filled before onCreate runs. The view binding
 * exists from onCreate until onDestroy, and the resume, pause and destroy callbacks pass through
 * to the WebView. Back and the toolbar's up arrow step back through the page history before
 * leaving the activity.
 */
package sk.galvomex.xboxsales.ui.web

import app.watchlist.BaseRewardActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatDelegate
import androidx.webkit.WebSettingsCompat
import com.xbox_deals.sales.R
import databinding.WebViewBinding
import app.inject.AppComponentHolder
import androidx.webkit.WebViewFeature
import webclient.WebPageClient

class WebActivity: BaseRewardActivity() {
    private var url: String = ""
    private var title: String? = null
    /**
     * Public and true by default, but start() always passes false, so it stays true only for
     * intents built without this extra.
     */
    var openLinksInBrowser: Boolean = true
    private var analyticsName: String? = null
    private var binding: WebViewBinding? = null

    override fun injectDependencies() {
        intent.extras?.also { args ->
            if (args.containsKey("url"))
                // The "" default keeps url non-null even if the key maps to null.
                url = args.getString("url", "")
            if (args.containsKey("titleToUse"))
                title = args.getString("titleToUse")
            if (args.containsKey("openLinksInBrowser"))
                openLinksInBrowser = args.getBoolean("openLinksInBrowser")
            if (args.containsKey("analyticsName"))
                analyticsName = args.getString("analyticsName")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewBinding.inflate(LayoutInflater.from(this))
        setContentView(binding!!.root)
        binding!!.webView.webViewClient = WebPageClient(this)
        binding!!.webView.settings.javaScriptEnabled = true
        // Each WebSettingsCompat call is guarded by its feature check, because these calls throw
        // on WebView versions that lack the feature. An explicit app night mode wins; any other
        // mode, such as follow-system, falls back to the night_mode boolean resource.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            val nightEnabled = when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_YES -> true
                AppCompatDelegate.MODE_NIGHT_NO -> false
                else -> AppComponentHolder.appComponent.context().resources.getBoolean(R.bool.night_mode)
            }
            WebSettingsCompat.setForceDark(
                binding!!.webView.settings,
                if (nightEnabled) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
            )
        }
        if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
            // The page is darkened only by the WebView's own algorithm, and any dark theme the
            // page itself offers is ignored.
            WebSettingsCompat.setForceDarkStrategy(
                binding!!.webView.settings,
                WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY
            )
        }
        binding!!.webView.loadUrl(url)

        setSupportActionBar(binding!!.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_inver_24dp)
        }
        // Receives null when no titleToUse extra was given.
        setTitle(title)
    }

    /**
     * Null unless the analyticsName extra was supplied.
     */
    override fun getScreenName() = analyticsName

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is released after the base cleanup. Because binding is cleared here, nothing
        // may use it afterwards.
        binding!!.webView.destroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Passes the activity lifecycle to the WebView so that it resumes the work it paused in
        // onPause.
        binding!!.webView.onResume()
    }

    public override fun onPause() {
        super.onPause()
        binding!!.webView.onPause()
    }

    override fun onBackPressed() {
        // Example: after following two links, two back presses return to the first page, and a
        // third finishes the activity.
        if (binding!!.webView.canGoBack())
            binding!!.webView.goBack()
        else
            super.onBackPressed()
    }

    companion object Launcher {
        /**
         * Always sets openLinksInBrowser to false, and adds analyticsName only when it is
         * non-null.
         */
        fun start(
            context: Context,
            url: String,
            titleToUse: String,
            analyticsName: String? = null
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("titleToUse", titleToUse)
            intent.putExtra("openLinksInBrowser", false)
            analyticsName ?.also { intent.putExtra("analyticsName", it) }

            context.startActivity(intent)
        }
    }
}
