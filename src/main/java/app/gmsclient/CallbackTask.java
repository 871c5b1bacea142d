/*
 * Bundles several unrelated deferred callbacks into one Runnable, choosing the behavior by the
 * kind code given at construction and casting the stored target to match. Kind 0 reports a
 * connection failure with outcome 4 to a sign-in client's callbacks. Kind 1 grabs a texture-view
 * frame and suspends further grabs if that was slow. Kind 2 hands a job to a service's executor,
 * and kind 3 clears an expired app set ID. Kind 4 reports a busy privacy options form load, and
 * any other kind completes a FormLoader. A target of the wrong type for its kind makes run fail
 * with a ClassCastException.
 */
package app.gmsclient;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewParent;

import adsruntime.AdsRuntime;
import adsutil.AdLog;

import appset.AppSetIdStore;

import com.google.android.gms.internal.ads.a50;
import com.google.android.gms.internal.ads.ef0;
import com.google.android.gms.internal.ads.if0;
import com.google.android.gms.internal.ads.j60;
import com.google.android.gms.internal.ads.nm;

import consent.FormLoader;
import consent.PrivacyOptionsForm;
import consentform.FormFailure;

import gmscommon.ConnectionOutcome;

public final class CallbackTask implements Runnable {
    public final Object target;
    public final int kind;
    /**
     * Shortcut constructor for kind 3, the app set ID expiry check.
     */
    public CallbackTask(AppSetIdStore client) {
        this.kind = 3;
        this.target = client;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ApiCallbacks api = ((SignInClient) target).callbacks;
                ConnectionOutcome outcome = new ConnectionOutcome(4);
                ((ClientCallbacks) api).onFailure(outcome);
                return;
            case 1:
                j60 spinner = (j60) target;
                // When flag C is set and view L still has a parent, L is taken out of container v
                // before the frame grab.
                if (spinner.C) {
                    ViewParent parent = spinner.L.getParent();
                    if ((parent != null ? 1 : 0) != 0) {
                        spinner.v.removeView(spinner.L);
                    }
                }
                TextureView textureView = spinner.B;
                // There is nothing to grab without both the texture view B and the destination
                // bitmap K.
                if (textureView == null || spinner.K == null) {
                    return;
                }
                AdsRuntime runtime = AdsRuntime.INSTANCE;
                runtime.clock.getClass();
                // Times the getBitmap copy into K; a non-null result sets M.
                long startTime = SystemClock.elapsedRealtime();
                if (textureView.getBitmap(spinner.K) != null) {
                    spinner.M = true;
                }
                runtime.clock.getClass();
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                if (AdLog.isVerbose()) {
                    AdLog.verbose("Spinner frame grab took " + elapsed + "ms");
                }
                // If the grab took longer than threshold z, the task logs it and clears F and K,
                // so later runs stop at the null check above. When tracker x exists, it also
                // reports the elapsed time under "spinner_jank".
                if (elapsed > spinner.z) {
                    a50.g("Spinner frame grab crossed jank threshold! Suspending spinner.");
                    spinner.F = false;
                    spinner.K = null;
                    nm tracker = spinner.x;
                    if (tracker == null) {
                        return;
                    }
                    tracker.b("spinner_jank", Long.toString(elapsed));
                    return;
                }
                return;
            case 2:
                if0 service = (if0) target;
                service.getClass();
                // Submits a new ef0 job for the target to its executor v.
                service.v.execute(new ef0(service, 0));
                return;
            case 3:
                AppSetIdStore store = (AppSetIdStore) target;
                Context context = store.context;
                // The stored last-use time defaults to -1, which is treated as "never recorded".
                long lastUsed = context.getSharedPreferences("app_set_id_storage", 0).getLong("app_set_id_last_used_time", -1L);
                long expiresAt = -1;
                if (lastUsed != expiresAt) {
                    // the stored ID expires 390 days after its last use
                    expiresAt = lastUsed + 33696000000L;
                }
                // Example: with lastUsed 1000 ms, expiresAt is 33696001000, and the ID is cleared
                // only once the current time passes it. With no stored time nothing happens.
                if (expiresAt == -1L || System.currentTimeMillis() <= expiresAt) {
                    return;
                }
                Context context2 = store.context;
                // Each key is removed with its own synchronous commit; a failed commit only logs,
                // and the second removal is still attempted.
                if (!context2.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()) {
                    String packageName = String.valueOf(context2.getPackageName());
                    // The ternary covers an empty package name, which yields the bare message.
                    Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                }
                if (context2.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                    return;
                }
                String packageName2 = String.valueOf(context2.getPackageName());
                Log.e("AppSet", packageName2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName2) : new String("Failed to clear app set ID last used time for App "));
                return;
            case 4:
                ((PrivacyOptionsForm.LoadListener) target).onLoadFailure(new FormFailure(3, "Privacy options form is being loading. Please try again later.").toFormError());
                return;
            default:
                ((FormLoader) target).complete();
                return;
        }
    }

    /**
     * The kind must be one that run handles, and the target must be of the type that case casts
     * to.
     */
    public CallbackTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
