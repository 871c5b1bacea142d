/*
 * Serves five roles, one per static instance: releasing a component, supplying a config value,
 * parsing a body as a Double, rebuilding an AES-GCM key, and logging signal JSON. Key rebuilding
 * checks the type URL and parses the proto bytes. It then rejects nonzero versions and builds
 * parameters from the key size with standard IV and tag sizes. Finally it assembles the key from
 * those parameters, the key bytes and field f of the serialization.
 */
package ads.signals;

import com.google.android.gms.internal.ads.c72;
import com.google.android.gms.internal.ads.fo1;
import com.google.android.gms.internal.ads.g82;
import com.google.android.gms.internal.ads.gb2;
import com.google.android.gms.internal.ads.k82;
import com.google.android.gms.internal.ads.ko0;
import com.google.android.gms.internal.ads.ln0;
import com.google.android.gms.internal.ads.o42;
import com.google.android.gms.internal.ads.rf2;
import com.google.android.gms.internal.ads.se2;
import com.google.android.gms.internal.ads.v42;
import com.google.android.gms.internal.ads.v72;
import com.google.android.gms.internal.ads.x42;
import com.google.android.gms.internal.measurement.lb_2;

import installreferrer.FlagDefinitions;
import installreferrer.ValueSupplier;

import app.ui.actions.AesGcmParametersBuilder;

import common.CryptoKey;

import http.HttpResponseBody;

import java.security.GeneralSecurityException;
import java.util.List;

import logging.AdLog;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.ReleasableComponent;

public final class AdSignalConverter implements converter.BodyConverter, ko0, fo1, c72, ValueSupplier {
    public static final AdSignalConverter doubleConverter = new AdSignalConverter();
    public static final AdSignalConverter aesGcmKeyParser = new AdSignalConverter();
    public static final AdSignalConverter signalsLogger = new AdSignalConverter();
    public static final AdSignalConverter flagSupplier = new AdSignalConverter();
    public static final AdSignalConverter releaseCallback = new AdSignalConverter();

    @Override
    public final void c(Object obj) {
        ((ReleasableComponent) obj).release();
    }

    @Override
    public final Object supplyValue() {
        List definitions = FlagDefinitions.all;
        return lb_2.v.zza().b();
    }

    @Override
    public final Object convert(Object obj) {
        // Double.valueOf skips leading and trailing whitespace and accepts forms such as "3.5",
        // "1e3" or "NaN". Any other text throws NumberFormatException.
        return Double.valueOf(((HttpResponseBody) obj).string());
    }

    @Override
    public final CryptoKey j(k82 serialization) throws GeneralSecurityException {
        g82 keySerialization = (g82) serialization;
        v72 keySerializer = x42.a;
        if (!keySerialization.a.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseKey");
        }
        try {
            if (false) {
                throw (rf2) null;
            }
            // Parses the key proto from the serialized value in field c.
            gb2 aesGcmParams = gb2.A(keySerialization.c, se2.c);
            // Any version other than 0 is refused before parameters are built.
            if (aesGcmParams.x() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            AesGcmParametersBuilder builder = new AesGcmParametersBuilder();
            // The key size comes from the parsed key material, so parameters always match the
            // stored bytes.
            builder.setKeySize(aesGcmParams.B().k());
            builder.useStandardIvSize();
            builder.useStandardTagSize();
            // The variant is derived from field e of the serialization through x42.a.
            builder.variant = x42.a(keySerialization.e);
            v42 parameters = builder.build();
            o42 keyBuilder = new o42();
            keyBuilder.a = parameters;
            keyBuilder.b = ln0.d(aesGcmParams.B().e());
            keyBuilder.c = keySerialization.f;
            return keyBuilder.a();
        } catch (rf2 e) {
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
    }

    @Override
    public final Object c_6(Object obj) throws JSONException {
        // Prints a label and then the JSON indented by two spaces. It returns the same object
        // unchanged, so it can sit inside a processing chain. toString(2) may throw JSONException.
        JSONObject jSONObject = (JSONObject) obj;
        AdLog.debug("GMS AdRequest Signals: ");
        AdLog.debug(jSONObject.toString(2));
        return jSONObject;
    }
}
