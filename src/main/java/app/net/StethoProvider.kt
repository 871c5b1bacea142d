/*
 * Holds a StethoInterceptor that is created on first access to its value and reused afterwards.
 */
package app.net

import com.facebook.stetho.okhttp3.StethoInterceptor

class StethoProvider {
    val stethoInterceptor = lazy { StethoInterceptor() }
}
