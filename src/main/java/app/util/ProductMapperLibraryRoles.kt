// Out of the build (README, "Out of the build"): the library roles (ads, crypto, Crashlytics and measurement internals) that share the class
// ProductMapper, kept as written and apart from ProductMapper.kt so that the app's own role there compiles
// without them.
package app.util

import android.os.Bundle
import android.util.Log
import com.google.android.gms.internal.ads.a82
import com.google.android.gms.internal.ads.b62
import com.google.android.gms.internal.ads.c32
import com.google.android.gms.internal.ads.h82
import com.google.android.gms.internal.ads.if2
import com.google.android.gms.internal.ads.j92
import com.google.android.gms.internal.ads.ko0
import com.google.android.gms.internal.ads.rf2
import com.google.android.gms.internal.ads.se2
import com.google.android.gms.internal.ads.t72
import com.google.android.gms.internal.ads.tc2
import com.google.android.gms.internal.ads.ul0
import com.google.android.gms.internal.ads.yl
import com.google.android.gms.internal.ads.z92
import com.google.android.gms.internal.measurement.ha_2
import e7.f_2
import installreferrer.u0_2
import java.security.GeneralSecurityException
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import store.common.model.Subscription
import org.json.JSONArray
import org.json.JSONObject
import s8.h_2
import app.store2.SubscriptionType
import app.store2.XboxOne
import u7.r

class ProductMapper : if2, qb.a_2, ko0, t72, a82, u0_2 {
    companion object {

        @JvmStatic
        fun hasAnyRegexMatch(jSONArray: JSONArray?, str: String?): Boolean {
            if (jSONArray != null && str != null) {
                for (i in 0 until jSONArray.length()) {
                    val string = jSONArray.optString(i)
                    try {
                        val z = r.d.c.a(yl.j9) as Boolean
                        // Flag 2 is Pattern.CASE_INSENSITIVE. lookingAt anchors only at the start
                        // of str, so a pattern matching a prefix is enough.
                        if ((if (z) Pattern.compile(string, 2) else Pattern.compile(string)).matcher(str).lookingAt()) return true
                    } catch (e: PatternSyntaxException) {
                        // A malformed pattern is logged and skipped, and the remaining patterns
                        // are still tried.
                        t7.r.A.g.f("RtbAdapterMap.hasAtleastOneRegexMatch", e)
                    }
                }
            }

            return false
        }

        }

        @JvmStatic
        @Synchronized
        fun checkInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            // The cached answer is tied to one application context by identity, so a different
            // context forces a fresh lookup.
            if (cachedContext == null || cachedContext !== applicationContext || isInstantAppCache == null) {
                var isInstantAppValue: Boolean? = null
                // Cleared first so that if the lookup throws, the next call retries rather than
                // reusing a stale answer.
                isInstantAppCache = isInstantAppValue
                val bool: Boolean? = if (h_2.a()) {
                    applicationContext.packageManager.isInstantApp
                } else {
                    try {
                        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        true
                    } catch (ignored: ClassNotFoundException) {
                        false
                    }
                }
                isInstantAppCache = bool
                cachedContext = applicationContext
            }

            return isInstantAppCache!!
        }

        // Decodes a three-byte UTF-8 sequence into a single char
        @JvmStatic
        @Throws(rf2::class)
        fun decodeThreeByteUtf8(b: Byte, b2: Byte, b3: Byte, cs: CharArray, i: Int) {
            // A lead byte of -32 (0xE0) needs a second byte of at least -96 (0xA0), which rules
            // out overlong forms. A lead byte of -19 (0xED) needs a second byte below -96, which
            // rules out surrogate code points.
            if (isNotTrailingByte(b2) || (b == (-32).toByte() && b2 < -96) || ((b == (-19).toByte() && b2 >= -96) || isNotTrailingByte(b3))) {
                throw rf2.b()
            }
            // Combines 4+6+6 payload bits. Example: bytes 0xE2, 0x82, 0xAC give (2 shl 12) or (2
            // shl 6) or 0x2C = 0x20AC.
            cs[i] = (((b.toInt() and 15) shl 12) or ((b2.toInt() and 63) shl 6) or (b3.toInt() and 63)).toChar()
        }

        @JvmStatic
        fun findEffectiveAdUnitId(
            jSONObject: JSONObject?, str: String?, str2: String?
        ): String {
            if (jSONObject != null) {
                val optJSONArray = jSONObject.optJSONArray(str2)
                if (optJSONArray != null) {
                    for (i in 0 until optJSONArray.length()) {
                        val optJSONObject = optJSONArray.optJSONObject(i)
                        if (optJSONObject != null) {
                            val optJSONArray2 = optJSONObject.optJSONArray("including")
                            val optJSONArray3 = optJSONObject.optJSONArray("excluding")
                            // A rule with no "including" array never matches, because
                            // hasAnyRegexMatch returns false on null. A missing "excluding" array
                            // never blocks. The first matching rule wins.
                            if (hasAnyRegexMatch(
                                    optJSONArray2, str
                                ) && !hasAnyRegexMatch(optJSONArray3, str)
                            ) {
                                return optJSONObject.optString("effective_ad_unit_id", "")
                            }
                        }
                    }
                }
            }
            // Empty string when the object, the array under str2 or every rule fails to match.
            return ""


        @JvmStatic
        fun collectInto(
            objSourceRatingMap: f_2?, includes: Array<String?>?, sourceMap: MutableMap<String?, f_2?>
        ): f_2? {
            var objSourceRatingMap = objSourceRatingMap
            if (objSourceRatingMap == null) {
                if (includes == null) {
                    return null
                }
                if (includes.size == 1) {
                    // A single include returns the map's own entry, which can be null, rather than
                    // a new f_2.
                    return sourceMap[includes[0]]
                }
                // An empty includes array with no starting object falls through and returns null.
                if (includes.size > 1) {
                    objSourceRatingMap = f_2()
                    for (include in includes) {
                        objSourceRatingMap.a(sourceMap[include])
                    }
                    return objSourceRatingMap
                }
            } else {
                if (includes != null && includes.size == 1) {
                    objSourceRatingMap.a(sourceMap[includes[0]])
                } else if (includes != null && includes.size > 1) {
                    for (include in includes) {
                        objSourceRatingMap.a(sourceMap[include])

            }

            return objSourceRatingMap
        }

        // Decodes a four-byte UTF-8 sequence into a surrogate pair
        @JvmStatic
        @Throws(rf2::class)
        fun decodeFourByteUtf8(b: Byte, b2: Byte, b3: Byte, b4: Byte, cs: CharArray, i: Int) {
            // Rejects a bad continuation byte, and, through the shifted sum of the lead and second
            // bytes, any lead/second pair outside the four-byte range (overlong forms and values
            // above U+10FFFF).
            if (isNotTrailingByte(b2) || ((b2 + 112) + (b.toInt() shl 28)) shr 30 != 0 || isNotTrailingByte(b3) || isNotTrailingByte(b4)) {
                throw rf2.b()
            }
            // Rebuilds the code point from 3+6+6+6 payload bits, then splits it into a surrogate
            // pair. Example: code point 0x1F600 gives high (0x7D + 55232) = 0xD83D and low (0x200
            // + 56320) = 0xDE00.
            val i2 = ((b.toInt() and 7) shl 18) or ((b2.toInt() and 63) shl 12) or ((b3.toInt() and 63) shl 6) or (b4.toInt() and 63)
            cs[i + 0] = ((i2 ushr 10) + 55232).toChar()
            cs[i + 1] = ((i2 and 1023) + 56320).toChar()
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun h(h: h82): c32 {
        val b = h.b
        // Any other type URL raises IllegalArgumentException, not GeneralSecurityException.
        if (!b.D().equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
            throw IllegalArgumentException("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: " + b.D())
        }
        val tc: tc2 = try {
            tc2.B(b.C(), se2.c)
        } catch (rf: rf2) {
            throw GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", rf)
        }
        return b62.a(tc)
    }

    override fun zza_3(): Any? {
        return ha_2.v.zza().i()
    }

    @Throws(GeneralSecurityException::class)
    override fun e(f: b4.b_2): Any {
        // Throws ClassCastException when f is not a j92.
        f as j92
        return z92()
    }

    override fun d(bundle: Bundle) {
        // Level 3 is Log.DEBUG. Nothing is logged unless debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun c(o: Any?) {
        (o as ul0).d()
    }
}
