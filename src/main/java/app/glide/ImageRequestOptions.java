/*
 * Subclasses the request options type e4.g_2 so that each option method returns the result cast to
 * ImageRequestOptions, which keeps chained calls typed. Nearly every override calls the parent
 * method and casts. ImageRequestManager.o converts options of another type by calling a on a new
 * instance of this class before storing them.
 */
package app.glide;

public final class ImageRequestOptions extends e4.g_2 {
    /**
     * ImageRequestManager.o calls this on a new instance, passing the options it was given when
     * they are not already of this type.
     */
    @Override
    public final ImageRequestOptions a(e4.a_2<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public final e4.a_2 b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public final e4.a_2 c_6() {
        return (ImageRequestOptions) super.c_6();
    }

    /**
     * clone calls super.c_6 rather than super.clone, so clone and c_6 give the same result.
     */
    @Override
    public final Object clone() {
        return (ImageRequestOptions) super.c_6();
    }

    @Override
    public final e4.a_2 d(Class resourceClass) {
        return (ImageRequestOptions) super.d(resourceClass);
    }

    @Override
    public final e4.a_2 f(o3.l_2 strategy) {
        return (ImageRequestOptions) super.f(strategy);
    }

    @Override
    public final e4.a_2 i(v3.l_2 transformation) {
        return (ImageRequestOptions) super.i(transformation);
    }

    /**
     * As in ImageRequestBuilder, k skips the parent method: it only sets the inherited flag O to
     * true and returns this instance.
     */
    @Override
    public final e4.a_2 k() {
        this.O = true;
        return this;
    }

    @Override
    public final e4.a_2 m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public final e4.a_2 n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public final e4.a_2 o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    public final e4.a_2 q(int width, int height) {
        return (ImageRequestOptions) super.q(width, height);
    }

    @Override
    public final e4.a_2 r() {
        return (ImageRequestOptions) super.r();
    }

    @Override
    public final e4.a_2 s(com.bumptech.glide.Priority priority) {
        return (ImageRequestOptions) super.s(priority);
    }

    @Override
    public final e4.a_2 u(m3.g_2 option, Object value) {
        return (ImageRequestOptions) super.u(option, value);
    }

    @Override
    public final e4.a_2 v(h4.b_2 listener) {
        return (ImageRequestOptions) super.v(listener);
    }

    @Override
    public final e4.a_2 w() {
        return (ImageRequestOptions) super.w();
    }

    @Override
    public final e4.a_2 z() {
        return (ImageRequestOptions) super.z();
    }
}
