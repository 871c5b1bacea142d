/*
 * Subclasses Glide's RequestBuilder so that each fluent option, listener and load call returns the
 * builder typed as ImageRequestBuilder. Nearly every override calls the parent method and casts
 * its result, which lets callers chain calls without losing this type. ImageRequestManager.k
 * creates these builders and passes in its own Glide instance, itself and its context. The load
 * overloads go through J, and k works differently from the rest.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder {
    public ImageRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * D_2 is the one parent method that clone and c_6 also call, so all three return the same
     * result, cast to this type.
     */
    @Override
    public final RequestBuilder D_2() {
        return (ImageRequestBuilder) super.D_2();
    }

    public final ImageRequestBuilder<TranscodeType> A(e4.f_2<TranscodeType> listener) {
        return (ImageRequestBuilder) super.A(listener);
    }

    public final ImageRequestBuilder<TranscodeType> a(e4.a_2<?> options) {
        return (ImageRequestBuilder) super.a(options);
    }

    public final ImageRequestBuilder<TranscodeType> G(e4.f_2<TranscodeType> listener) {
        return (ImageRequestBuilder) super.G(listener);
    }

    /**
     * Both load overloads, for a String and for an l3.a_2, call J instead of the parent's H or I.
     * The result is cast back so the chain keeps this type.
     */
    @Override
    public final RequestBuilder H(String uri) {
        return (ImageRequestBuilder) J(uri);
    }

    @Override
    public final RequestBuilder I(l3.a_2 load) {
        return (ImageRequestBuilder) J(load);
    }

    @Override
    public final ImageRequestBuilder r() {
        return (ImageRequestBuilder) super.r();
    }

    @Override
    public final e4.a_2 c_6() {
        return (ImageRequestBuilder) super.D_2();
    }

    @Override
    public final Object clone() {
        return (ImageRequestBuilder) super.D_2();
    }

    @Override
    public final e4.a_2 d(Class resourceClass) {
        return (ImageRequestBuilder) super.d(resourceClass);
    }

    @Override
    public final e4.a_2 f(o3.l_2 strategy) {
        return (ImageRequestBuilder) super.f(strategy);
    }

    @Override
    public final e4.a_2 i(v3.l_2 transformation) {
        return (ImageRequestBuilder) super.i(transformation);
    }

    /**
     * k does not call the parent method: it only sets the inherited flag O to true and returns
     * this same instance.
     */
    @Override
    public final e4.a_2 k() {
        this.O = true;
        return this;
    }

    @Override
    public final e4.a_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public final e4.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final e4.a_2 o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public final e4.a_2 q(int width, int height) {
        return (ImageRequestBuilder) super.q(width, height);
    }

    @Override
    public final e4.a_2 s(com.bumptech.glide.Priority priority) {
        return (ImageRequestBuilder) super.s(priority);
    }

    @Override
    public final e4.a_2 u(m3.g_2 option, Object value) {
        return (ImageRequestBuilder) super.u(option, value);
    }

    @Override
    public final e4.a_2 v(h4.b_2 listener) {
        return (ImageRequestBuilder) super.v(listener);
    }

    @Override
    public final e4.a_2 w() {
        return (ImageRequestBuilder) super.w();
    }

    @Override
    public final e4.a_2 z() {
        return (ImageRequestBuilder) super.z();
    }
}
