/*
 * Implements several unrelated interfaces in one class whose members mostly do nothing, return
 * fixed values or throw UnsupportedOperationException. The converter member is the exception: it
 * parses a response body's text as a Float.
 */
package app.stub

import com.google.android.gms.internal.ads.fn0
import com.google.android.gms.internal.ads.j0_2
import com.google.android.gms.internal.ads.j1_2
import com.google.android.gms.internal.ads.j6_2
import com.google.android.gms.internal.ads.k1_2
import com.google.android.gms.internal.ads.ko0
import com.google.android.gms.internal.ads.p1_2
import com.google.android.gms.internal.ads.p50
import com.google.android.gms.internal.ads.t0_2
import com.google.android.gms.internal.measurement.lb_2
import ff.u_2
import installreferrer.u0_2
import installreferrer.w0_2
import xe.g0_2
import xe.m_2
import xe.v_2
import retrofit2.Converter as f_2

class NoOpClient() : f_2<g0_2, Float>, t0_2, j6_2, p50, ko0, u_2, u0_2, m_2 {

    constructor(value: Any?) : this()

    constructor(value: Int) : this()

    /**
     * sInstance starts null. The three named constants are distinct objects with identical
     * behaviour, since every constructor ignores its argument and delegates to the no-argument
     * one.
     */
    companion object {
        @JvmField
        var sInstance: NoOpClient? = null

        @JvmField
        val NO_OP_INSTANCE = NoOpClient()

        @JvmField
        val EMPTY_INSTANCE = NoOpClient()

        @JvmField
        val NULL_INSTANCE = NoOpClient()
    }

    /**
     * Float.valueOf turns a body of "3.5" into 3.5f and throws NumberFormatException when the text
     * is not a number.
     */
    override fun e(body: g0_2): Float = java.lang.Float.valueOf(body.string())

    override fun zza_3(): Any? {
        w0_2.a_5
        return lb_2.v.zza().h()
    }

    override fun a(input: j0_2): Long = -1L

    override fun b(): k1_2 = j1_2(-9223372036854775807L, 0L)

    /**
     * Throws ClassCastException unless the argument is an fn0.
     */
    override fun c(nested: Any?) {
        (nested as fn0).zza()
    }

    override fun d(url: v_2, cookies: List<*>) {
    }

    override fun f(url: v_2): List<Nothing> = emptyList()

    override fun g(position: Long) {
    }

    override fun s() {
        throw UnsupportedOperationException()
    }

    override fun t(response: k1_2) {
        throw UnsupportedOperationException()
    }

    override fun u(id: Int, type: Int): p1_2 {
        throw UnsupportedOperationException()
    }

    override fun zza() {
    }
}
