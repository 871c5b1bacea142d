package app.consent

import za.g_2

/**
 * Adapts UMP's [za.b_2.a_2] to [ConsentGateway.ConsentCallback].
 */
internal class ConsentErrorAdapter(
    private val listener: ConsentGateway.ConsentCallback
) : za.b_2.a_2 {

    /**
     * A null form error is passed on as null, so the listener takes null as success.
     */
    override fun a(formError: g_2?) {
        listener.onConsentResult(
            formError?.let { ConsentGateway.FormError(it.a, it.b) }
        )
    }
}
