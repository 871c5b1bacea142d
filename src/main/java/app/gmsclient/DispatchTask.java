/*
 * Three deferred jobs keyed by a kind code. Kind 1 PNG-encodes a bitmap and appends the bytes,
 * inside a built entry, to a record while holding the owner's lock. Kind 2 forwards the payload to
 * a method on the target. Any other kind, including 0 and the 3 from the convenience constructor,
 * queues a Runnable on a deferred task host and asks it to run its queue.
 */
package app.gmsclient;

import android.graphics.Bitmap;

import com.google.android.gms.internal.ads.cf2;
import com.google.android.gms.internal.ads.de2;
import com.google.android.gms.internal.ads.ee2;
import com.google.android.gms.internal.ads.ek2;
import com.google.android.gms.internal.ads.es0;
import com.google.android.gms.internal.ads.fe2;
import com.google.android.gms.internal.ads.p20;
import com.google.android.gms.internal.ads.pt0;
import com.google.android.gms.internal.ads.uj2;

import installreferrer.DeferredTaskHost;

import java.util.ArrayList;

public final class DispatchTask implements Runnable {
    public final Object payload;
    public final Object target;
    public final int kind;
    public DispatchTask(DeferredTaskHost client, Runnable runnable) {
        this.kind = 3;
        this.target = client;
        this.payload = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                p20 owner = (p20) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                owner.getClass();
                de2 empty = fe2.v;
                ee2 stream = new ee2();
                // PNG is lossless, so Bitmap.compress ignores the quality argument 0.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                // The entry is built and attached while holding owner.h, which serializes changes
                // to record owner.a.
                synchronized (owner.h) {
                    cf2 record = owner.a;
                    cf2 entry = uj2.x();
                    fe2 bytes = stream.a();
                    entry.j();
                    uj2.A((uj2) entry.v, bytes);
                    entry.j();
                    uj2.z((uj2) entry.v);
                    entry.j();
                    uj2.B((uj2) entry.v);
                    uj2 built = (uj2) entry.f();
                    record.j();
                    ek2.I((ek2) record.v, built);
                }
                return;
            case 2:
                ((es0) this.target).o((pt0) this.payload);
                return;
            default:
                DeferredTaskHost host = (DeferredTaskHost) this.target;
                host.checkInitialized();
                Runnable runnable = (Runnable) this.payload;
                // The host must be initialized and the call must be on the host worker's thread
                // before the queue is touched; the list is created lazily on first use.
                host.getWorker().checkOnThread();
                if (host.deferredTasks == null) {
                    host.deferredTasks = new ArrayList<>();
                }
                host.deferredTasks.add(runnable);
                host.runDeferredTasks();
                return;
        }
    }

    /**
     * Kind 1 needs a p20 target and a Bitmap payload, kind 2 an es0 and a pt0, and any other kind
     * a DeferredTaskHost and a Runnable.
     */
    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
