// Stand-in for the Balloon tooltip library (com.github.skydoves:balloon is not served here), with
// the fields the app's callers set and read: a popup window holding the text on a rounded
// background, shown beside an anchor view and closed by a tap or after its time.
package com.skydoves.balloon

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

class Balloon(context: Context, builder: Builder) {
    /** The context the balloon is shown from. */
    @JvmField
    val context: Context = context

    /** Whether the balloon shows now. */
    @JvmField
    var isShowing = false

    /** Whether the balloon was closed for good. */
    @JvmField
    var destroyed = false

    /** The popup window that holds the text. */
    @JvmField
    val bodyWindow: PopupWindow

    private val autoDismissMillis = builder.autoDismissDuration

    init {
        val text = TextView(context)
        text.text = builder.text
        text.setTextColor(builder.textColor)
        // Sizes under 12sp are raised to 12, unlike the library, which uses the size given.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize.coerceAtLeast(12f))
        text.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom)
        text.background = GradientDrawable().apply {
            setColor(builder.backgroundColor)
            cornerRadius = builder.cornerRadius
        }
        // Margins, arrow, animation and focus are never applied, unlike the library.
        bodyWindow = PopupWindow(text, if (builder.width > 0) builder.width else -2, if (builder.height > 0) builder.height else -2, false)
        bodyWindow.isOutsideTouchable = true
        bodyWindow.setOnDismissListener { isShowing = false }
        text.setOnClickListener { dismiss() }
    }

    /** Shows the balloon below [anchor], moved by [xOff] and [yOff] pixels. */
    fun showAlignBottom(anchor: View, xOff: Int, yOff: Int) {
        if (isShowing || destroyed) return
        bodyWindow.showAsDropDown(anchor, xOff, yOff)
        isShowing = true
        if (autoDismissMillis > 0) Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, autoDismissMillis)
    }

    fun dismiss() {
        if (isShowing) bodyWindow.dismiss()
        isShowing = false
    }

    class Builder(
        /** The context the builder was made with. */
        @JvmField val context: Context
    ) {
        @JvmField var width = 0
        @JvmField var height = 0
        @JvmField var paddingLeft = 0
        @JvmField var paddingTop = 0
        @JvmField var paddingRight = 0
        @JvmField var paddingBottom = 0
        @JvmField var marginRight = 0
        @JvmField var marginLeft = 0
        @JvmField var marginTop = 0
        @JvmField var marginBottom = 0
        @JvmField var arrowPosition = 0.5f
        @JvmField var arrowPositionRules = ArrowPositionRules.ALIGN_BALLOON
        @JvmField var backgroundColor = 0xFF000000.toInt()
        @JvmField var cornerRadius = 0f
        @JvmField var text: CharSequence = ""
        @JvmField var textColor = 0xFFFFFFFF.toInt()
        @JvmField var textSize = 12f
        @JvmField var autoDismissDuration = 0L
        @JvmField var balloonAnimation = BalloonAnimation.NONE
        @JvmField var isFocusable = true
    }

    /** Shows [balloon] below [anchor]; posted to the anchor so that it runs after its layout. */
    class ShowAlignBottomRunnable(val balloon: Balloon, val anchor: View, val target: Balloon, val targetAnchor: View) : Runnable {
        override fun run() = target.showAlignBottom(targetAnchor, 0, 0)
    }

    /** Shows [balloon] below [anchor], moved by [xOff] pixels and up to [yOff] pixels from the anchor's top. */
    class ShowAtOffsetRunnable(
        val balloon: Balloon,
        val anchor: View,
        val target: Balloon,
        val targetAnchor: View,
        val xOff: Int,
        val yOff: Int
    ) : Runnable {
        override fun run() = target.showAlignBottom(targetAnchor, xOff, yOff - targetAnchor.height)
    }
}
