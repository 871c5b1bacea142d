/*
 * Mixes unrelated helpers around a class whose instances implement several single-method
 * interfaces. Through those interfaces an instance does four things: it turns a one-character body
 * into a Char, parses serialized AES-GCM parameters and HMAC keys into key objects, passes two
 * calls on to other objects, and ignores the response callback. The companion holds
 * interchangeable shared instances, empty arrays, fixed tables and static helpers. Those helpers
 * open an ad overlay, binary-search sorted arrays, interleave strings and test views. The
 * four-argument constructor only validates paging settings and keeps nothing.
 */
package ads.signals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.aa2
import com.google.android.gms.internal.ads.c32
import com.google.android.gms.internal.ads.c72
import com.google.android.gms.internal.ads.g82
import com.google.android.gms.internal.ads.h82
import com.google.android.gms.internal.ads.i92
import com.google.android.gms.internal.ads.ib2
import com.google.android.gms.internal.ads.k82
import com.google.android.gms.internal.ads.ko0
import com.google.android.gms.internal.ads.ln0
import com.google.android.gms.internal.ads.n92
import com.google.android.gms.internal.ads.nh0
import com.google.android.gms.internal.ads.o92
import com.google.android.gms.internal.ads.p92
import com.google.android.gms.internal.ads.qn1
import com.google.android.gms.internal.ads.rf2
import com.google.android.gms.internal.ads.se2
import com.google.android.gms.internal.ads.t72
import com.google.android.gms.internal.ads.tb2
import com.google.android.gms.internal.ads.x42
import com.google.android.gms.internal.measurement.ha_2
import installreferrer.u0_2
import installreferrer.w0_2
import app.ui.actions.u_2
import java.io.IOException
import java.security.GeneralSecurityException
import t7.r
import v7.a_2
import w2.l_2
import w2.s_2
import w7.r1_2
import xe.b_2
import xe.f0_2
import xe.g0_2
import xe.i0_2
import retrofit2.Converter as f_2

class SharedHelpers : f_2<g0_2, Char>, ko0, t72, c72, u0_2, b_2 {
    /**
     * Both empty text and "ab" throw IOException; longer text is never truncated to its first
     * char.
     */
    override fun e(value: g0_2): Char {
        val string = value.string()
        if (string.length != 1) {
            throw IOException("Expected body of length 1 for Character conversion but was " + string.length)
        }
        return string[0]
    }

    /**
     * Only the AES-GCM type URL is accepted; any other URL throws IllegalArgumentException rather
     * than GeneralSecurityException. The template value is parsed into a format whose version must
     * be 0. The builder then receives the format's x() and the output prefix mapped through x42.a.
     * An rf2 parse failure is rethrown as GeneralSecurityException with the cause attached.
     */
    override fun h(serialization: h82): c32 {
        val unused = x42.a
        val template = serialization.b
        if (template.D() == "type.googleapis.com/google.crypto.tink.AesGcmKey") {
            try {
                val format = ib2.B(template.C(), se2.c)
                if (format.y() == 0) {
                    val builder = u_2()
                    builder.e(format.x())
                    builder.d()
                    builder.f()
                    builder.x = x42.a(template.B())
                    val parameters = builder.g()
                    return parameters
                }
                throw GeneralSecurityException("Only version 0 parameters are accepted")
            } catch (e: rf2) {
                throw GeneralSecurityException("Parsing AesGcmParameters failed: ", e)
            }
        }
        throw IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseParameters: " + template.D())
    }

    /**
     * The cast assumes a g82, so any other k82 fails with ClassCastException before any check. A
     * wrong type URL is thrown before the try block and stays an IllegalArgumentException. Inside
     * the try, parameters are built from fields of the parsed key plus the mapped prefix type, and
     * the key is built from the key bytes and the serialization's f. Both rf2 and builder
     * IllegalArgumentExceptions become GeneralSecurityException.
     */
    override fun j(serialization: k82): b4.b_2 {
        val keySerialization = serialization as g82
        val unused = aa2.a
        if (keySerialization.a != "type.googleapis.com/google.crypto.tink.HmacKey") {
            throw IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey")
        }
        try {
            val key = tb2.B(keySerialization.c, se2.c)
            if (key.x() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = n92()
            parametersBuilder.a(key.D().k())
            parametersBuilder.b(key.C().x())
            parametersBuilder.c = aa2.b.a(key.C().y()) as o92
            val prefixType = keySerialization.e
            parametersBuilder.d = aa2.a.a(prefixType) as p92
            val parameters = parametersBuilder.c()
            val keyBuilder = i92()
            keyBuilder.a = parameters
            keyBuilder.b = ln0.d(key.D().e())
            keyBuilder.c = keySerialization.f
            return keyBuilder.a()
        } catch (e: rf2) {
            throw GeneralSecurityException("Parsing HmacKey failed")
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Parsing HmacKey failed")
        }
    }

    override fun zza_3(): Any {
        val unused = w0_2.a_5
        return ha_2.v.zza().l()
    }

    override fun a(call: i0_2?, response: f0_2) {
        
    }

    companion object {
        /**
         * SharedHelpers has no instance fields, so all six instances behave identically.
         */
        val INSTANCE = SharedHelpers()
        val ALT_INSTANCE = SharedHelpers()
        val OTHER_INSTANCE = SharedHelpers()
        val SECONDARY_INSTANCE = SharedHelpers()
        val TERTIARY_INSTANCE = SharedHelpers()
        val QUATERNARY_INSTANCE = SharedHelpers()
        val SINGLE_SLOT = nh0(1)
        val DEFAULT_HOLDER = qn1()
        
        val EMPTY_INTS = intArrayOf()
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)
        val FRAME_COUNT_TABLE = intArrayOf(1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8)
        val SAMPLE_RATE_TABLE = intArrayOf(-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1)
        val BITRATE_TABLE = intArrayOf(64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680)
        /**
         * One of two paths runs. When F is 4 and w is null, the listener and delegate are notified
         * if present and a_2.b is called directly. It gets the Activity from x.e() only when c
         * exists, c.E is true and that activity is non-null; otherwise it gets the passed context.
         * Every other case builds an explicit intent to AdActivity carrying the parcel in a
         * one-entry Bundle plus two boolean extras, then hands it to r1_2.o.
         */
        fun openOverlay(context: Context, adOverlayInfoParcel: AdOverlayInfoParcel, shouldCallOnOverlayOpened: Boolean) {
            if (adOverlayInfoParcel.F == 4 && adOverlayInfoParcel.w == null) {
                val listener = adOverlayInfoParcel.v
                if (listener != null) {
                    listener.V()
                }
                val delegate = adOverlayInfoParcel.P
                if (delegate != null) {
                    delegate.b0()
                }
                val activity = adOverlayInfoParcel.x.e()
                val launchInfo = adOverlayInfoParcel.c
                val launchContext = if (launchInfo != null && launchInfo.E && activity != null) activity else context
                r.A.a
                a_2.b(launchContext, adOverlayInfoParcel.c, adOverlayInfoParcel.D, launchInfo?.D)
            } else {
                val intent = Intent()
                intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
                intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.H.x)
                intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
                val bundle = Bundle(1)
                bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel)
                intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
                if (!(context is Activity)) {
                    intent.addFlags(268435456)
                }
                r.A.c
                r1_2.o(context, intent)
            }
        }
        /**
         * Searches only the first arrayLength elements, which must be sorted ascending. ushr 1
         * keeps the midpoint correct even when low + high overflows Int. A missing key returns the
         * complement of its insertion point, which is always negative: for [1,3,5] and key 4, low
         * ends at 2 and the result is -3. With duplicates, any matching index may come back.
         */
        fun binarySearchInts(a: IntArray, arrayLength: Int, key: Int): Int {
            var low = 0
            var high = arrayLength - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = a[mid]
                if (midVal < key) {
                    low = mid + 1
                } else if (midVal <= key) {
                    return mid
                } else {
                    high = mid - 1
                }
            }
            return low.inv()
        }
        /**
         * Same contract and return encoding as binarySearchInts, over longs.
         */
        fun binarySearchLongs(a: LongArray, arrayLength: Int, key: Long): Int {
            var mid: Int
            var midVal: Long
            var low = 0
            var high = arrayLength - 1
            while (low <= high) {
                mid = (low + high) ushr 1
                midVal = a[mid]
                if (midVal < key) {
                    low = mid + 1
                    continue
                }
                if (midVal <= key) {
                    return mid
                }
                high = mid - 1
            }
            return low.inv()
        }
        /**
         * input1 must be the same length as input2 or one char longer, or an exception is thrown.
         * Characters alternate starting with input1, so "ace" and "bd" give "abcde".
         */
        fun interleave(input1: String, input2: String): String {
            if (input1.length - input2.length !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val result = StringBuilder(input1.length + input2.length)
            for (i in 0 until input1.length) {
                result.append(input1[i])
                if (input2.length > i) result.append(input2[i])
            }
            return result.toString()
        }
        fun toKeyPair(s: s_2): l_2 {
            return l_2(s.a, s.t)
        }
        /**
         * Because attachToRoot is false, container supplies only layout params, and the returned
         * view is not yet added to it.
         */
        fun inflateView(context: ViewGroup, layoutResId: Int, container: ViewGroup?): View {
            return LayoutInflater.from(context.context).inflate(layoutResId, container, false)
        }
        fun isLayoutRtl(container: View): Boolean {
            val resources: Resources = container.resources
            val configuration = resources.configuration
            return configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }
        /**
         * A Button also needs text that is not all whitespace, so a visible button labelled "  "
         * returns false.
         */
        fun isVisibleWithText(container: View): Boolean {
            if (container is Button) {
                if (container.getVisibility() != View.VISIBLE) return false
                val str = container.getText()
                if (str.trim().isBlank()) return false
            } else {
                if (container.getVisibility() != View.VISIBLE) return false
            }
            return true
        }
    }
    constructor() {}
    /**
     * Validates without storing anything. Loading needs placeholders or a non-zero prefetch
     * distance. maxSize must be Int.MAX_VALUE (unbounded) or at least pageSize + 2 × prefetchDist;
     * for example, pageSize 20 with prefetchDist 10 requires 40.
     */
    constructor(pageSize: Int, prefetchDist: Int, placeholdersEnabled: Boolean, maxSize: Int) {
        require(placeholdersEnabled || prefetchDist != 0) { "Placeholders and prefetch are the only ways" + " to trigger loading of more data in PagingData, so either placeholders must be" + " enabled, or prefetch distance must be > 0." }
        require(maxSize == Int.MAX_VALUE || maxSize >= pageSize + prefetchDist * 2) { "Maximum size must be at least pageSize + 2*prefetchDist" + ", pageSize=$pageSize, prefetchDist=$prefetchDist, maxSize=$maxSize" }
    }
    override fun c(value: Any) {
        ((value as v7.r)).o2()
    }
}
