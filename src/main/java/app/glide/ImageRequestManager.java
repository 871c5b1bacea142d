/*
 * Subclasses Glide's RequestManager so that k always builds an ImageRequestBuilder for the
 * requested resource class. asDrawable reaches that builder through k with Drawable. o makes sure
 * that stored default options are of type ImageRequestOptions.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import b4.q_2;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(com.bumptech.glide.Glide glide, b4.k lifecycle, q_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public final RequestBuilder asDrawable() {
        return (ImageRequestBuilder) k(Drawable.class);
    }

    @Override
    public final RequestBuilder k(Class resourceClass) {
        return new ImageRequestBuilder<>(c, this, resourceClass, v);
    }

    @Override
    public final RequestBuilder l() {
        return (ImageRequestBuilder) super.l();
    }

    /**
     * Options of another type are first applied through a on a new ImageRequestOptions. Then c_6
     * followed by b is called on the options, and the result is assigned to E while holding this
     * manager's lock.
     */
    @Override
    public final void o(e4.g_2 newRequestOptions) {
        if (!(newRequestOptions instanceof ImageRequestOptions)) {
            newRequestOptions = new ImageRequestOptions().a(newRequestOptions);
        }
        synchronized (this) {
            this.E = newRequestOptions.c_6().b();
        }
    }
}
