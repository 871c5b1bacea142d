package app.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.xbox_deals.sales.R

/**
 * Links to this app's store page and the system share sheet.
 */
object ShareUtils {

    /** The app's store page on the web, as given in shared texts. */
    fun appLink(context: Context): String =
        "https://play.google.com/store/apps/details?id=" + context.packageName

    /**
     * Opens the app's page in the Play Store app; without it, the web page is opened instead.
     */
    fun openStore(context: Context) {
        // ActivityNotFoundException means no app handles market: links, so the web page is opened
        // instead.
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            )
        } catch (e: ActivityNotFoundException) {
            // This second start is not caught, so without a browser it throws
            // ActivityNotFoundException.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appLink(context))))
        }
    }

    /** Rating is done on the store page. */
    fun rateApp(context: Context) {
        openStore(context)
    }

    /** The text shared with the app: a line about it and its store link. */
    fun getShareText(context: Context): String =
        context.getString(R.string.share_app_text, appLink(context))

    /**
     * Offers the text to any app that takes plain text, through the system chooser.
     */
    fun share(context: Context, subject: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        // The text/plain type limits the chooser to apps that accept plain text.
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // A null title leaves the chooser's heading to the system.
        context.startActivity(Intent.createChooser(intent, null))
    }
}
