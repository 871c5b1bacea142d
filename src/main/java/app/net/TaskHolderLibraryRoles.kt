// Out of the build (README, "Out of the build"): the library roles (ads internals) that share the class
// TaskHolder, kept as written and apart from TaskHolder.kt so that the app's own role there compiles
// without them.
package app.net

import android.util.JsonReader
import com.google.android.gms.internal.ads.fo1
import com.google.android.gms.internal.ads.go1
import com.google.android.gms.internal.ads.n31
import com.google.android.gms.internal.ads.om
import com.google.android.gms.internal.ads.qa1
import com.google.android.gms.internal.ads.t00
import com.google.android.gms.internal.ads.wl1
import com.google.android.gms.internal.ads.z31
import g.StringLength
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.HashMap
import javax.inject.Provider
import org.json.JSONObject
import s8.StreamUtils
import w7.JsonHeaderReader
import z7.Callback

class TaskHolder(val kind: Int, val first: Any?, val second: Any?) : Callback, fo1, go1, Provider<Any> {

    override fun toString(): String = when (kind) {
        0 -> {
            val packageName = first as String
            val version = second as String
            // Presizes the builder for both strings plus the two-character ", " separator, so the
            // append chain needs no regrowth.
            val capacity = StringLength.add(version, StringLength.add(packageName, 2))
            StringBuilder(capacity).append(packageName).append(", ").append(version).toString()
        }
        else -> super.toString()
    }

    /**
     * Unpacks the pair and hands payload to the holder's c; the casts fail fast if the pair was
     * built for another role.
     */
    override fun zza() {
        val localHolder = first as qa1
        val payload = second as om
        localHolder.c.n4(payload)
    }

    @Throws(wl1::class)
    override fun c_6(bytesData: Any?): Any {
        // The stream is wrapped without a charset, so the platform default decodes it.
        val sourceStream = bytesData as InputStream
        val sourceReader = InputStreamReader(sourceStream)
        var responseCode = 0
        // Starts empty rather than null, so a response without "body" still yields an empty string
        // in the result.
        var responseBody: String? = ""
        // -1 marks that no "latency" field arrived.
        var responseLatency: Long = -1L
        var responseHeaders: HashMap<String, Any> = HashMap()
        var resp: z31
        try {
            val reader = JsonReader(sourceReader)
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if ("response" == name) {
                    responseCode = reader.nextInt();
                } else if ("body" == name) {
                    responseBody = reader.nextString();
                } else if ("latency" == name) {
                    responseLatency = reader.nextLong();
                } else if ("headers" == name) {
                    // A repeated "headers" key replaces the earlier map rather than merging into
                    // it.
                    responseHeaders = HashMap<String, Any>()
                    reader.beginObject()
                    while (reader.hasNext()) {
                        responseHeaders.put(reader.nextName(), JsonHeaderReader.readHeaderValue(reader));
                    }
                    reader.endObject()
                } else {
                    // Unknown keys are skipped whole, including nested objects, so new fields
                    // never break parsing.
                    reader.skipValue();
                }
            }
            // Runs only after every key is consumed; trailing malformed input after the object is
            // not checked.
            reader.endObject()
            resp = z31()
            resp.a = responseCode;
            // Assigned only when non-null, keeping whatever default c holds.
            if (responseBody != null) {
                resp.c = responseBody;
            }
            resp.d = responseLatency;
            resp.b = responseHeaders;
        } catch (ioex: IOException) {
            throw wl1("Unable to parse Response", ioex)
        } catch (asex: AssertionError) {
            throw wl1("Unable to parse Response", asex)
        } catch (ilsex: IllegalStateException) {
            throw wl1("Unable to parse Response", ilsex)
        } catch (nfex: NumberFormatException) {
            throw wl1("Unable to parse Response", nfex)
        } finally {
            // Closing the reader also closes the caller's stream, on success and on failure alike.
            StreamUtils.close(sourceReader)
        }
        // first and second are only used here, after parsing, so a wrong type fails after the
        // stream is already consumed.
        return n31(
            resp,
            first as JSONObject,
            second as t00
        )
    }
