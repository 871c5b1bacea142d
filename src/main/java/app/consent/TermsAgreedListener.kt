package app.consent

/**
 * The host of InitialTermsDialog, told once the user agreed with the terms, so it can continue
 * the consent flow.
 */
interface TermsAgreedListener {
    /**
     * The implementing host decides what comes next in the consent flow.
     */
    fun onTermsAgreed()
}
