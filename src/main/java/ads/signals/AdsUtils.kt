/*
 * Holds small helpers, most of them in the companion object. The one exception is a reflective
 * routine that rewrites a View's private flag word. An instance serves as several single-method
 * interface implementations: one parses a value's text into a Long, and the others pass calls on
 * to other objects. setViewVisibilityFlags looks up its Field once and caches it, together with a
 * "fetched" flag, in companion state that every instance shares. The other helpers stand alone:
 * pull-parser tag tests, inclusive range checks and overflow-checked arithmetic that throw instead
 * of returning bad values, view geometry, and builders that pass JavaScript text to an executor.
 */
package ads.signals

import android.content.Context
import android.graphics.Rect
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.widget.NestedScrollView
import com.afollestad.materialdialogs.MaterialDialog
import b3.f_2
import com.afollestad.materialdialogs.internal.button.DialogActionButton
import com.google.android.gms.internal.ads.a50
import com.google.android.gms.internal.ads.fm
import com.google.android.gms.internal.ads.fn
import com.google.android.gms.internal.ads.if2
import com.google.android.gms.internal.ads.ko0
import com.google.android.gms.internal.ads.sp0
import com.google.android.gms.internal.ads.z40
import com.google.android.gms.internal.ads.zt
import com.google.android.gms.internal.measurement.lb_2
import installreferrer.u0_2
import installreferrer.w0_2
import java.lang.reflect.Field
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import sf.e_2
import sf.m_2
import w7.r0_2
import xe.g0_2

open class AdsUtils : yf.f_2<g0_2, Long>, if2, ko0, u0_2 {
    /**
     * Parses the text from string() as a base-10 Long, so blank or non-numeric text makes toLong
     * throw NumberFormatException instead of yielding a default.
     */
    override fun e(value: g0_2): Long {
        return value.string().toLong()
    }

    override fun zza_3(): Any {
        val unused = w0_2.a_5
        return lb_2.v.zza().a().toInt()
    }

    override fun c(value: Any) {
        ((value as sp0)).m()
    }

    /**
     * Writes the visibility bits straight into the View's private flag word, bypassing
     * setVisibility. Bits under VISIBILITY_MASK (12, bits 2 and 3) are cleared and i is ORed in:
     * old flags 13 with i = 4 give (13 and ~12) or 4 = 5. If the field is missing or cannot be
     * written, the call does nothing.
     */
    fun setViewVisibilityFlags(view: View, i: Int) {
        val FIELD_VIEW_FLAGS = "mViewFlags"
        val VISIBILITY_MASK = 12
        // The lookup is attempted once per process. viewFlagsFetched is set even when the field is
        // not found, so later calls go straight to the null check and skip the reflection.
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField(FIELD_VIEW_FLAGS)
                viewFlagsField!!.isAccessible = true
            } catch (unused: NoSuchFieldException) {
                Log.i(TAG, "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        if (viewFlagsField != null) {
            try {
                val oldFlags = viewFlagsField!!.getInt(view)
                val newFlags = ((oldFlags) and VISIBILITY_MASK.inv()) or i
                viewFlagsField!!.setInt(view, newFlags)
            } catch (ignored: IllegalAccessException) {}
        }
    }

    companion object {
        private const val TAG = "ViewUtilsBase"
        
        val DEFAULT = AdsUtils()
        val ALTERNATE = AdsUtils()
        val SHARED = AdsUtils()
        /**
         * Returns the button at which.index. A dialog without a buttons layout throws
         * IllegalStateException rather than returning null.
         */
        fun getActionButton(dialog: MaterialDialog, which: f_2): DialogActionButton {
            val actionButtons = dialog.C.buttonsLayout?.actionButtons
            return (actionButtons?.get(which.index)
                    ?: throw IllegalStateException("The dialog does not have an attached buttons layout."))
        }
        fun isEndTagNamed(xpp: XmlPullParser, name: String): Boolean {
            return xpp.eventType == XmlPullParser.END_TAG && xpp.name == name
        }
        var viewFlagsField: Field? = null
        var viewFlagsFetched = false
        fun isStartTagNamed(xpp: XmlPullParser, name: String): Boolean {
            return isStartTag(xpp) && xpp.name == name
        }
        fun isStartTag(xpp: XmlPullParser): Boolean {
            return xpp.eventType == XmlPullParser.START_TAG
        }
        /**
         * Returns the value of the first attribute whose name matches exactly, or null. Only the
         * name is compared, not the namespace.
         */
        fun findAttribute(xpp: XmlPullParser, name: String): String? {
            for (i in 0 until xpp.attributeCount) {
                if (xpp.getAttributeName(i) == name) {
                    return xpp.getAttributeValue(i)
                }
            }
            return null
        }
        /**
         * Both bounds are inclusive, so num == max passes and max + 1 throws m_2.
         */
        fun checkInRange(field: sf.d_2, num: Int, min: Int, max: Int) {
            if (num < min || num > max) {
                throw m_2(field.s(), num, min, max)
            }
        }
        fun checkPositionInRange(buffer: e_2.a_2, position: Int, start: Int, limit: Int) {
            if (position < start || position > limit) {
                throw m_2(buffer, position, start, limit)
            }
        }
        fun equalsSafe(a: Any?, b: Any?): Boolean {
            return if (a === b) {
                true
            } else if (a == null) {
                false
            } else {
                a == b
            }
        }
        /**
         * A bare toLong-to-Int conversion keeps only the low 32 bits, so 2147483648 would become
         * -2147483648. This check throws ArithmeticException instead.
         */
        fun checkedToInt(value: Long): Int {
            if (value < Int.MIN_VALUE || value > Int.MAX_VALUE) {
                throw ArithmeticException("Value cannot fit in an int: $value")
            }
            return value.toInt()
        }
        /**
         * The result is not rounded. At density 2.0, 16 dp gives 32.0 px.
         */
        fun dpToPx(view: View, dp: Int): Float {
            val resources = view.resources
            val metrics = resources.displayMetrics
            val value = dp.toFloat()
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)
            return px
        }
        @JvmStatic
        fun isViewVisibleInScroll(
            scrollView: NestedScrollView,
            view: View
        ): Boolean {
            // First if the view is not visible then we have no chance to be able to view it
            if (view.visibility != View.VISIBLE) {
                return false
            }
            // The view is declared to be visible; check whether its top and bottom are within the top and bottom of the visible rect
            val rect = android.graphics.Rect()
            // The drawing rect is offset by the current scroll position, so it is in content
            // coordinates, the same space as viewTop below.
            scrollView.getDrawingRect(rect)
            // Compute the view top and bottom relative to the NestedScrollView (parent traversal)
            var viewTop = 0f
            var currentView = view as android.view.View
            // Adds the y of the view and of each ancestor up to, but not including, the
            // NestedScrollView. A view at y 40 inside a child at y 100 gets viewTop 140.
            while (currentView !is NestedScrollView) {
                viewTop += currentView.y
                currentView = currentView.parent as android.view.View
            }
            val viewBottom = viewTop + view.height
            // Both comparisons are strict, so a view touching either edge, or taller than the
            // viewport, counts as not visible. With rect 100..600, a view spanning 140..340 is
            // visible.
            return (rect.top < viewTop && rect.bottom > viewBottom)
        }
        /**
         * Acts only when fn.a.e() is true and the global development-settings value is non-zero.
         * If reading the setting throws, the error is logged and the method returns. If debug
         * logging is not already enabled, the task from r0_2(context).b() is passed to fm.j under
         * a fixed label.
         */
        fun updateDebugLogging(context: Context) {
            val unused = z40.b
            if (fn.a.e() as Boolean) {
                val debugLoggingEnabled: Boolean
                var i: Int
                try {
                    val contentResolver = context.contentResolver
                    val string = "development_settings_enabled"
                    i = Settings.Global.getInt(contentResolver, string, 0)
                } catch (e: Exception) {
                    a50.h("Fail to determine debug setting.", e)
                    return
                }
                if (i != 0) {
                    synchronized(z40.b) {
                        debugLoggingEnabled = z40.c
                    }
                    if (!debugLoggingEnabled) {
                        val updateTask = r0_2(context).b()
                        val message = "Updating ad debug logging enablement."
                        a50.f(message)
                        fm.j(updateTask, "AdDebugLogUpdater.updateEnablement")
                    }
                }
            }
        }
        /**
         * The fallback no-op function means a page without the global handler gets a harmless
         * call. For event "load" and payload {"a":1}, the script is (window.AFMA_ReceiveMessage ||
         * function() {})('load',{"a":1}); and it is logged before h runs it.
         */
        fun dispatchEvent(jsExecutor: zt, event: String, payload: JSONObject) {
            val sb = StringBuilder("(window.AFMA_ReceiveMessage || function() {})('")
            sb.append(event)
            sb.append("',")
            sb.append(payload.toString())
            sb.append(");")
            val script = sb.toString()
            val logMessage = StringBuilder("Dispatching AFMA event: ")
            logMessage.append(script)
            a50.b(logMessage.toString())
            jsExecutor.h(script)
        }
        fun executeJs(jsExecutor: zt, function: String, args: String) {
            val sb = StringBuilder(function.length + args.length + 4)
            sb.append(function)
            sb.append("(")
            sb.append(args)
            sb.append(");")
            jsExecutor.h(sb.toString())
        }
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return if (a === b) {
                true
            } else if (a == null || b == null) {
                false
            } else {
                a.equals(b)
            }
        }
        /**
         * Overflow needs both operands to share a sign and the result's sign to differ. Only then
         * are both xor terms negative, so their AND is negative. Long.MAX_VALUE + 1 wraps to
         * Long.MIN_VALUE and throws.
         */
        fun addExact(a: Long, b: Long): Long {
            val result = a + b
            if (((a xor result) and (b xor result)) < 0) {
                throw ArithmeticException("The calculation caused an overflow: $a + $b")
            }
            return result
        }
        fun subtractExact(a: Long, b: Long): Long {
            val result = a - b
            if (((a xor result) and (a xor b)) < 0) {
                throw ArithmeticException("The calculation caused an overflow: $a - $b")
            }
            return result
        }
        @JvmStatic
        fun multiplyExact(a: Int, b: Long): Long {
            var a = a
            // -1 is handled separately because -1 × Long.MIN_VALUE wraps to Long.MIN_VALUE, and
            // dividing that by -1 gives b again, so the check below would miss it. Handling 0 also
            // keeps the division below from ever dividing by zero.
            when (a) {
                -1 -> {
                    if (b == Long.MIN_VALUE) {
                        throw ArithmeticException("Multiplication overflows a long: $b * $a")
                    }
                    return -b
                }
                0 -> return 0L
                1 -> return b
            }
            val result = a * b
            if (result / a != b) {
                throw ArithmeticException("Multiplication overflows a long: $b * $a")
            }
            return result
        }
        /**
         * The test passes every byte except -128..-65 (0x80..0xBF), the UTF-8 continuation range,
         * so it tells whether a byte can begin a character.
         */
        fun isValidUtf8Byte(b: Byte): Boolean = b.toInt() > -65
        /**
         * Only these three error kinds propagate. Any other throwable returns normally, so the
         * caller can log or ignore it.
         */
        fun rethrowIfFatal(ex: Throwable) {
            when (ex) {
                is VirtualMachineError -> throw ex
                is ThreadDeath -> throw ex
                is LinkageError -> throw ex
            }
        }
    }
}
