// Out of the build (README, "Out of the build"): the library roles (ads and measurement internals) that share the class
// ConsentManagerFactory, kept as written and apart from ConsentManagerFactory.kt so that the app's own role there compiles
// without them.
package app.consent

import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import com.google.android.gms.internal.ads.a50
import com.google.android.gms.internal.ads.ap2
import com.google.android.gms.internal.ads.bp2
import com.google.android.gms.internal.ads.fw1
import com.google.android.gms.internal.ads.h90
import com.google.android.gms.internal.ads.if1
import com.google.android.gms.internal.ads.io
import com.google.android.gms.internal.ads.pt0
import com.google.android.gms.internal.ads.pv1
import com.google.android.gms.internal.ads.rv1
import com.google.android.gms.internal.ads.us0
import com.google.android.gms.internal.ads.w6_2
import com.google.android.gms.internal.ads.yt
import com.google.android.gms.internal.measurement.z0_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Collections

/**
 * What target and delegate hold depends on the constructor used. Each method casts them to the
 * types it expects, so a method works only on an instance built by the constructor that stored
 * those types.
 */
class ConsentManagerFactory : io, if1, oe.a_2<kh.f_2> {

    constructor()

    constructor(delegate: ap2, target: String) {
        this.delegate = delegate
        this.target = target
    }

    /**
     * Stores the splitter as target and rv1.c as delegate, and iterator and splitToList then read
     * target as that splitter.
     */
    constructor(splitter: fw1) {
        val matcher = rv1.c
        this.target = splitter
        this.delegate = matcher
    }

    constructor(service: AppMeasurementDynamiteService, delegate: z0_2) {
        this.target = service
        this.delegate = delegate
    }

    /**
     * Creates an empty file named by delegate under store.b. An existing file is left alone
     * because createNewFile then returns false, and an IOException is only logged.
     */
    fun createMarkerFile() {
        try {
            val store = target as xb.f_2
            val name = delegate as String
            File(store.b, name).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (delegate as String), e)
        }
    }


    // Forwards the click only when one of the tracked asset keys is present.
    override fun k() {
        // A null asset map forwards nothing, and the loop stops at the first key found, so one
        // call forwards at most one click.
        val keys = us0.K
        val assets = (delegate as pt0).p()
        if (assets != null) {
            for (i in 0 until keys.x) {
                if (assets.get(keys.get(i) as String) != null) {
                    (delegate as pt0).onClick(target as ViewGroup)
                    return
                }
            }
        }
    }

    /**
     * Hands this instance and the sequence to the splitter's a, which yields the parts.
     */
    fun iterator(sequence: CharSequence): Iterator<*> =
        (target as fw1).a(this, sequence)

    /**
     * Drains the iterator into a read-only list. Every part must be a String for the cast.
     */
    fun splitToList(sequence: String): List<String> {
        val parts = iterator(sequence)
        val list = ArrayList<String>()
        while (parts.hasNext()) {
            list.add(parts.next() as String)
        }
        return Collections.unmodifiableList(list)
    }

    override fun a(): JSONObject = (delegate as pt0).o()

    /**
     * The cast is the whole body, so an argument that is null or not a bp2 throws and nothing else
     * happens.
     */
    override fun c(wf: Any?) {
        wf as bp2
    }

    /**
     * Passes null as the view and only the motion event.
     */
    override fun d(motionEvent: MotionEvent) {
        (delegate as pt0).onTouch(null, motionEvent)
    }

    fun dispatchError(message: String) {
        try {
            // JSONObject.put with a null value removes the key, so a null target leaves "action"
            // out of the event, and a null delegate sends nothing.
            val event = JSONObject().put("message", message).put("action", target as String?)
            val webView: yt? = delegate as h90?
            webView?.b("onError", event)
        } catch (e: JSONException) {
            a50.e("Error occurred while dispatching error event.", e)
        }
    }

    fun dispatchScreenInfo(width: Int, height: Int, maxSizeWidth: Int, maxSizeHeight: Int, density: Float, rotation: Int) {
        try {
            val event = JSONObject().put("width", width).put("height", height).
                put("maxSizeWidth", maxSizeWidth).put("maxSizeHeight", maxSizeHeight).
                    put("density", density.toDouble()).put("rotation", rotation)
            (delegate as h90).b("onScreenInfoChanged", event)
        } catch (e: JSONException) {
            a50.e("Error occurred while obtaining screen information.", e)
        }
    }

    fun dispatchSizeChanged(x: Int, y: Int, width: Int, height: Int) {
        try {
            val event = JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
            (delegate as h90).b("onSizeChanged", event)
        } catch (e: JSONException) {
            a50.e("Error occurred while dispatching size change.", e)
        }
    }

    /**
     * Sends the state under "state" as onStateChanged; a JSON failure is only logged.
     */
    fun dispatchStateChanged(state: String) {
        try {
            val event = JSONObject().put("state", state)
            (delegate as h90).b("onStateChanged", event)
        } catch (e: JSONException) {
            a50.e("Error occurred while dispatching state change.", e)
        }
    }

    override fun zza(): JSONObject = (delegate as pt0).n()

    companion object {
        // Builds through the splitter constructor with w6_2 wrapping the separator and 3, so
        // iterator and splitToList work on the result.
        @JvmStatic
        fun forSeparator(separator: pv1): ConsentManagerFactory = ConsentManagerFactory(w6_2(separator, 3))
    }
}
