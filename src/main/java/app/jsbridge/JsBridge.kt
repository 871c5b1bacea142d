package app.jsbridge

import android.content.Context
import app.consent.ConsentGateway
import app.consent.ConsentManager
import javax.inject.Provider

/**
 * The component's factory for the consent manager: delegate holds the component's module and
 * target the provider of the application context.
 */
class JsBridge : Provider<ConsentGateway> {

    @JvmField
    var delegate: Any? = null

    @JvmField
    var target: Any? = null

    constructor(delegate: Any?, target: Any?) {
        this.delegate = delegate
        this.target = target
    }

    override fun get(): ConsentManager {
        // The module in delegate holds no state and is not read.
        // The application context is passed on rather than the context read from target, so the
        // result is not tied to a shorter-lived context.
        val context = (target as Provider<*>).get() as Context
        return ConsentManager(context.applicationContext)
    }
}
