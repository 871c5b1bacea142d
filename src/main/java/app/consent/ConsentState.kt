/*
 * Holds three nullable consent flags, each null until set, alongside a ConsentPreferences.
 */
package app.consent

class ConsentState(val prefs: ConsentPreferences) {
    var analyticsConsent: Boolean? = null
    var personalizationConsent: Boolean? = null
    var marketingConsent: Boolean? = null
}
