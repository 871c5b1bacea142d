/*
 * Three deferred jobs multiplexed on a kind code, each reading a target and payload set by its
 * constructor. Kind 0 finishes sign-in: it checks the reply and account results, wraps the account
 * binder as an accessor, and hands it with the scopes to the client callbacks or reports failure.
 * Kind 0 then always disconnects the sign-in service. Kind 1 builds a JavaScript engine, attaches
 * its load, /jsLoaded and /requestReload handlers, starts loading from a path, and schedules a
 * delayed follow-up on the UI handler. Any other kind delivers a form failure to an error
 * listener.
 */
package app.gmsclient;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import adsflags.FlagRegistry;
import adsruntime.AdsRuntime;
import adsutil.AdLog;
import adsutil.UiThread;

import app.compat.KindedCallback;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.ads.a50;
import com.google.android.gms.internal.ads.bu;
import com.google.android.gms.internal.ads.du;
import com.google.android.gms.internal.ads.e50;
import com.google.android.gms.internal.ads.gu;
import com.google.android.gms.internal.ads.hu;
import com.google.android.gms.internal.ads.iu;
import com.google.android.gms.internal.ads.ju;
import com.google.android.gms.internal.ads.pu;
import com.google.android.gms.internal.ads.qu;
import com.google.android.gms.internal.ads.wc0;
import com.google.android.gms.internal.ads.yl;

import consent.ErrorListener;
import consentform.FormFailure;

import gmscommon.ConnectionOutcome;
import gmsinternal.AccountAccessor;
import gmsinternal.AccountAccessorProxy;
import gmsinternal.AccountResponse;
import gmsinternal.Checks;

import java.util.ArrayList;
import java.util.Set;

import jsengine.HtmlTask;
import jsengine.ScriptTask;

import signin.SignInReply;

public final class DelayedWork implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;
    /**
     * The roles are swapped here: the client goes into payload and the reply into target, which is
     * how case 0 reads them.
     */
    public DelayedWork(SignInClient client, SignInReply result) {
        this.kind = 0;
        this.payload = client;
        this.target = result;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                SignInClient signInClient = (SignInClient) payload;
                SignInReply reply = (SignInReply) target;
                ConnectionOutcome outcome = reply.result;
                // Two error codes must both be 0, first the reply's result and then the account
                // response's. The first nonzero outcome is what reaches onFailure.
                if ((outcome.errorCode == 0 ? 1 : 0) != 0) {
                    AccountResponse response = reply.accountResponse;
                    // Once the reply succeeded, its account response must be present.
                    Checks.checkNotNull(response);
                    outcome = response.result;
                    if ((outcome.errorCode == 0 ? 1 : 0) != 0) {
                        ApiCallbacks api = signInClient.callbacks;
                        IBinder binder = response.accountBinder;
                        AccountAccessor accessor = null;
                        if (binder != null) {
                            int code = AccountAccessor.Stub.code;
                            // A binder in this process returns its local AccountAccessor;
                            // otherwise calls go through an AccountAccessorProxy over the binder.
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof AccountAccessor) {
                                accessor = (AccountAccessor) localInterface;
                            } else {
                                accessor = new AccountAccessorProxy(binder);
                            }
                        }
                        ClientCallbacks callbacks = (ClientCallbacks) api;
                        callbacks.getClass();
                        Set<Scope> scopes;
                        // A null binder or a null scope set counts as failure: it is logged and
                        // reported as outcome 4.
                        if (accessor == null || (scopes = signInClient.scopes) == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            callbacks.onFailure(new ConnectionOutcome(4));
                        } else {
                            // The accessor and scopes are stored first; the service is requested
                            // now only if callbacks.ready is set.
                            callbacks.accountAccessor = accessor;
                            callbacks.scopes = scopes;
                            if (callbacks.ready) {
                                callbacks.client.requestService(accessor, scopes);
                            }
                        }
                    } else {
                        String description = String.valueOf(outcome);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description), exc);
                        ((ClientCallbacks) signInClient.callbacks).onFailure(outcome);
                    }
                } else {
                    ((ClientCallbacks) signInClient.callbacks).onFailure(outcome);
                }
                // Runs on every path of case 0, success or failure.
                signInClient.client.disconnect();
                return;
            case 1:
                qu engineFactory = (qu) target;
                pu loadCallback = (pu) payload;
                engineFactory.getClass();
                AdsRuntime.INSTANCE.clock.getClass();
                // The start time and the pending list are shared by the load listeners and the
                // delayed check created below.
                long startTime = System.currentTimeMillis();
                ArrayList pending = new ArrayList();
                du engine;
                try {
                    AdLog.verbose("loadJavascriptEngine > Before createJavascriptEngine");
                    Context context = engineFactory.b;
                    e50 engineConfig = engineFactory.d;
                    engine = new du(context, engineConfig);
                    AdLog.verbose("loadJavascriptEngine > After createJavascriptEngine");
                } catch (Throwable th) {
                    // If engine construction throws, the error is logged and reported, and
                    // loadCallback.d() runs instead of any further setup.
                    a50.e("Error creating webview.", th);
                    AdsRuntime.INSTANCE.errorReporter.report("SdkJavascriptFactory.loadJavascriptEngine", th);
                    loadCallback.d();
                    return;
                }
                AdLog.verbose("loadJavascriptEngine > Before setting new engine loaded listener");
                gu loadedListener = new gu(startTime, engine, loadCallback, engineFactory, pending);
                // All handlers are attached before any content load below is started.
                engine.c.U().C = new KindedCallback(loadedListener, 2);
                AdLog.verbose("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                engine.J("/jsLoaded", new hu(engineFactory, startTime, loadCallback, engine));
                // Holder and handler refer to each other: the handler is built with the holder,
                // then set into it via d.
                wc0 reloadHolder = new wc0(2);
                iu reloadHandler = new iu(engineFactory, engine, reloadHolder);
                reloadHolder.d(reloadHandler);
                AdLog.verbose("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                engine.J("/requestReload", reloadHandler);
                String path = engineFactory.c;
                AdLog.verbose("loadJavascriptEngine > javascriptPath: ".concat(String.valueOf(path)));
                // The path's form picks the loader. For example, "app.js" is wrapped in a minimal
                // HTML page with a script tag, text starting with "<html>" is loaded as HTML, and
                // anything else goes to the wrapper loader.
                if (path.endsWith(".js")) {
                    AdLog.verbose("loadJavascriptEngine > Before newEngine.loadJavascript");
                    du.a(new ScriptTask(2, engine, String.format("<!DOCTYPE html><html><head><script src=\"%s\"></script></head><body></body></html>", path)));
                    AdLog.verbose("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (path.startsWith("<html>")) {
                    AdLog.verbose("loadJavascriptEngine > Before newEngine.loadHtml");
                    du.a(new HtmlTask(2, engine, path));
                    AdLog.verbose("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    AdLog.verbose("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    du.a(new bu(0, engine, path));
                    AdLog.verbose("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                AdLog.verbose("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                // The delay in milliseconds is read from the flag registry under yl.c.
                UiThread.handler.postDelayed(new ju(startTime, engine, loadCallback, engineFactory, pending), ((Integer) FlagRegistry.INSTANCE.values.get(yl.c)).intValue());
                return;
            default:
                ((ErrorListener) target).onError(((FormFailure) payload).toFormError());
                return;
        }
    }

    public DelayedWork(ErrorListener emitter, FormFailure error) {
        this.kind = 2;
        this.target = emitter;
        this.payload = error;
    }
    public DelayedWork(qu engineFactory, pu loadCallback) {
        this.kind = 1;
        this.target = engineFactory;
        this.payload = loadCallback;
    }
}
