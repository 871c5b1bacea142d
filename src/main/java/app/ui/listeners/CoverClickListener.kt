/*
 * On click, opens the photo preview at position 0 with a one-element list holding the item's cover
 * image, then logs a view_cover analytics event.
 */
package app.ui.listeners

import android.content.Context
import android.view.View
import app.store.StoreItem
import sk.galvomex.xboxsales.ui.photopreview.PhotoPreviewActivity
import telemetry.AnalyticsLogger

class CoverClickListener(val context: Context, val item: StoreItem) : View.OnClickListener {
    override fun onClick(view: View) {
        PhotoPreviewActivity.Launcher.start(0, context, arrayListOf(item.coverBox))
        AnalyticsLogger.logEvent("view_cover", null)
    }

}
