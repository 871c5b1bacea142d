package app.consent

import android.content.Context
import javax.inject.Provider

/**
 * The component's factory for the consent manager: adsModule holds the component's module and
 * contextProvider the provider of the application context.
 */
class ConsentManagerFactory : Provider<ConsentGateway> {

    @JvmField
    var adsModule: Any? = null

    @JvmField
    var contextProvider: Any? = null

    /**
     * The fields are untyped and settable, so a wrong type shows up only when get runs.
     */
    constructor(adsModule: Any?, contextProvider: Any?) {
        this.adsModule = adsModule
        this.contextProvider = contextProvider
    }

    override fun get(): ConsentManager {
        // The module in adsModule holds no state and is not read.
        // The application context is passed on rather than the context read from contextProvider, so the
        // result is not tied to a shorter-lived context.
        val context = (contextProvider as Provider<*>).get() as Context
        return ConsentManager(context.applicationContext)
    }
}
