// Stand-in for the Balloon tooltip library (com.github.skydoves:balloon is not served here), with
// the field names the app's callers use (as R8 left them): a popup window holding the text on a
// rounded background, shown beside an anchor view and closed by a tap or after its time.
package com.skydoves.balloon

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import qd.ArrowPositionRules
import qd.BalloonAnimation

class Balloon(context: Context, builder: Builder) {
    /** The context the balloon is shown from. */
    @JvmField
    val D: Context = context

    /** Whether the balloon shows now. */
    @JvmField
    var x = false

    /** Whether the balloon was closed for good. */
    @JvmField
    var y = false

    /** The popup window that holds the text. */
    @JvmField
    val v: PopupWindow

    private val autoDismissMillis = builder.I

    init {
        val text = TextView(context)
        text.text = builder.v
        text.setTextColor(builder.w)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.F.coerceAtLeast(12f))
        text.setPadding(builder.d, builder.g, builder.f, builder.e)
        text.background = GradientDrawable().apply {
            setColor(builder.t)
            cornerRadius = builder.u
        }
        v = PopupWindow(text, if (builder.a > 0) builder.a else -2, if (builder.c > 0) builder.c else -2, false)
        v.isOutsideTouchable = true
        v.setOnDismissListener { x = false }
        text.setOnClickListener { dismiss() }
    }

    /** Shows the balloon below [anchor], moved by [xOff] and [yOff] pixels. */
    fun showAlignBottom(anchor: View, xOff: Int, yOff: Int) {
        if (x || y) return
        v.showAsDropDown(anchor, xOff, yOff)
        x = true
        if (autoDismissMillis > 0) Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, autoDismissMillis)
    }

    fun dismiss() {
        if (x) v.dismiss()
        x = false
    }

    open class Builder(
        /** The context the builder was made with. */
        @JvmField val W: Context
    ) {
        @JvmField var a = 0
        @JvmField var c = 0
        @JvmField var d = 0
        @JvmField var e = 0
        @JvmField var f = 0
        @JvmField var g = 0
        @JvmField var h = 0
        @JvmField var i = 0
        @JvmField var j = 0
        @JvmField var k = 0
        @JvmField var o = 0.5f
        @JvmField var p = ArrowPositionRules.ALIGN_BALLOON
        @JvmField var t = 0xFF000000.toInt()
        @JvmField var u = 0f
        @JvmField var v: CharSequence = ""
        @JvmField var w = 0xFFFFFFFF.toInt()
        @JvmField var F = 12f
        @JvmField var I = 0L
        @JvmField var M = BalloonAnimation.NONE
        @JvmField var T = true
    }

    class a_2(context: Context) : Builder(context)
}
