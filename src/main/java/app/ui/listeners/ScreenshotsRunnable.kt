/*
 * Action that logs view_screenshots and opens the photo preview at the given position, passing a
 * new ArrayList copy of the image list.
 */
package app.ui.listeners

import android.content.Context
import callbacks.Action
import sk.galvomex.xboxsales.ui.photopreview.PhotoPreviewActivity
import telemetry.AnalyticsLogger

class ScreenshotsRunnable(val position: Int, val context: Context, val images: List<String>) : Action {
    override fun run() {
        AnalyticsLogger.logEvent("view_screenshots", null)
        PhotoPreviewActivity.Launcher.start(position, context, ArrayList(images))
    }

}
