/*
 * Holds several unrelated callback implementations, each reached through its own static instance,
 * and the class has no instance fields. d turns a parsed ad exchange into a nested JSON record of
 * the request and the response. convert reads an HTTP body as an Integer, and encode writes a
 * ByteBuffer to a file. b obtains a KeyFactory, supplyValue and c forward to other objects, and
 * buildListenerSet builds a listener set only when a config switch is on. None of these methods
 * depends on calls made earlier on the same instance.
 */
package ads.signals;

import android.util.Log;

import adconfig.AdClientConfig;
import adconfig.ProductRepository;

import bytes.ByteBufferFiles;

import common.ErrorStateHolder;

import com.google.android.gms.internal.ads.if2;
import com.google.android.gms.internal.ads.j50;
import com.google.android.gms.internal.ads.kd2;
import com.google.android.gms.internal.ads.ko0;
import com.google.android.gms.internal.ads.lf2;
import com.google.android.gms.internal.ads.ly0;
import com.google.android.gms.internal.ads.mn;
import com.google.android.gms.internal.ads.n31;
import com.google.android.gms.internal.ads.ol;
import com.google.android.gms.internal.ads.op0;
import com.google.android.gms.internal.ads.pp0;
import com.google.android.gms.internal.ads.wu;
import com.google.android.gms.internal.ads.yl;
import com.google.android.gms.internal.ads.z31;
import com.google.android.gms.internal.measurement.lb_2;

import drawing.ShapePath;

import http.HttpResponseBody;

import installreferrer.FlagDefinitions;
import installreferrer.ValueSupplier;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdResponseEncoder implements converter.BodyConverter, wu, lf2, if2, ko0, ValueSupplier, encoding.DataEncoder, ErrorStateHolder, kd2 {
    /**
     * Has no initializer, so it stays null until some code assigns it.
     */
    public static AdResponseEncoder current;
    /**
     * FilterBottomSheet hands this instance out as the response converter for Integer and int
     * bodies.
     */
    public static final AdResponseEncoder jsonResponseBuilder = new AdResponseEncoder();
    public static final support.SharedState sharedState = new support.SharedState();
    public static final AdResponseEncoder keyFactoryProvider = new AdResponseEncoder();
    public static final byte[] emptyBytes = new byte[0];
    public static final AdResponseEncoder byteBufferEncoder = new AdResponseEncoder();

    @Override
    public final JSONObject d(Object obj) throws JSONException {
        n31 parsedResponse = (n31) obj;
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        JSONObject jSONObject3 = new JSONObject();
        ol flag = yl.i8;
        // The flag is read from the shared store on every call. The request URL and POST body
        // appear in the record only while it is true.
        if (((Boolean) AdClientConfig.shared.flagStore.getValue(flag)).booleanValue()) {
            jSONObject2.put("ad_request_url", parsedResponse.c.f);
            jSONObject2.put("ad_request_post_body", parsedResponse.c.c);
        }
        jSONObject2.put("base_url", parsedResponse.c.b);
        jSONObject2.put("signals", parsedResponse.b);
        z31 gmcpuUsage = parsedResponse.a;
        jSONObject3.put("body", gmcpuUsage.c);
        // The headers go through the shared JSON helper first, so the record holds its output
        // rather than the raw header object.
        jSONObject3.put("headers", ProductRepository.instance.jsonHelper.toJson(gmcpuUsage.b));
        jSONObject3.put("response_code", gmcpuUsage.a);
        jSONObject3.put("latency", gmcpuUsage.d);
        jSONObject.put("request", jSONObject2);
        jSONObject.put("response", jSONObject3);
        jSONObject.put("flags", parsedResponse.c.h);
        return jSONObject;
    }

    @Override
    public final Object convert(Object obj) {
        // Integer.valueOf does not trim, so a body of "42" gives 42, while " 42" or "4.2" throws
        // NumberFormatException to the caller.
        return Integer.valueOf(((HttpResponseBody) obj).string());
    }

    @Override
    public final boolean encode(Object obj, File file, encoding.EncodeOptions options) {
        // Returns true when the write succeeds and false on IOException. The failure is logged
        // only if debug level (3) is enabled for the tag, and any other exception propagates.
        boolean written;
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            ByteBufferFiles.writeToFile(byteBuffer, file);
            written = true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            written = false;
        }
        if (written) {
            return true;
        }
        return false;
    }

    public void placeholderUpdate(float x, float y, ShapePath path) {
        throw null;
    }

    @Override
    public final Object b(String str, Provider provider) throws NoSuchAlgorithmException {
        KeyFactory keyFactory;
        // With a null provider the lookup uses the platform's default provider order. Otherwise
        // only the given provider is asked. In both cases NoSuchAlgorithmException propagates.
        if (provider == null) {
            keyFactory = KeyFactory.getInstance(str);
        } else {
            keyFactory = KeyFactory.getInstance(str, provider);
        }
        return keyFactory;
    }

    @Override
    public final Object supplyValue() {
        List definitions = FlagDefinitions.all;
        // The value is fetched through the shared accessor on every call, so nothing is cached
        // here.
        return lb_2.v.zza().c();
    }

    @Override
    public final void c(Object obj) {
        ((op0) obj).m();
    }

    /**
     * When mn.a is true the result holds one pp0 wrapping the component and executor, otherwise it
     * is empty. Both sets come from Collections and are immutable, so callers must copy before
     * adding.
     */
    public static final Set buildListenerSet(ly0 component, j50 executor) {
        Set set;
        if (((Boolean) mn.a.e()).booleanValue()) {
            set = Collections.singleton(new pp0(component, executor));
        } else {
            set = Collections.emptySet();
        }
        return set;
    }

    /**
     * The marker is ignored, and the instance built is the same as with the no-argument
     * constructor.
     */
    public AdResponseEncoder(di.ConstructorMarker marker) {
    }

    public AdResponseEncoder() {
    }
}
