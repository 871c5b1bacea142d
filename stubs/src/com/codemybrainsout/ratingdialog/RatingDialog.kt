// Stand-in for the in-app rating dialog, the app's fork of codemybrainsout's RatingDialog (not
// served here): only the members the app calls. It has no views, so the "never" (tvNegative) and
// "later" (tvPositive) links stay null, and show() shows nothing.
package com.codemybrainsout.ratingdialog

import android.app.Dialog
import android.content.Context
import android.view.View

class RatingDialog(context: Context, val builder: Builder) : Dialog(context) {
    /** The "never" link. */
    @JvmField
    var tvNegative: View? = null

    /** The "later" link. */
    @JvmField
    var tvPositive: View? = null

    /**
     * Shows nothing, unlike Dialog's show, which opens the window.
     */
    override fun show() {}

    class Builder(val context: Context) {
        /** The rating from which the threshold-cleared listener is told. */
        @JvmField
        var threshold: Float = 1f

        /** The title's colour resource. */
        @JvmField
        var titleTextColor: Int = 0

        /** Told when the rating reaches the threshold. */
        @JvmField
        var ratingThresholdClearedListener: RatingThresholdClearedListener? = null

        interface RatingThresholdClearedListener {
            fun onThresholdCleared(dialog: RatingDialog)
        }
    }
}
