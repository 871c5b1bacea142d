package app.consent3

import android.view.View
import app.consent2.ConsentState
import app.inject.AppComponentHolder
import app.prefs.putLong
import org.joda.time.DateTime as Timestamp

/**
 * The agree button of InitialTermsDialog: records the agreement in "ConsentsPrefs", tells the host
 * to continue the consent flow and closes the dialog. (The same role as kind 1 of
 * DetailsActionClickListener.)
 */
class TermsAgreeClickListener(val frag: InitialTermsDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val consentState: ConsentState = AppComponentHolder.appComponent.consentState()
        consentState.prefs.consentPrefs.edit().putBoolean("agreedWithTerms", true).apply()
        val store = consentState.prefs
        val agreedDate = Timestamp().millis
        store.consentPrefs.putLong("agreedWithTermsDate", agreedDate)
        // The stored version is a constant, so it records the build that contains this
        // code, not the running one.
        consentState.prefs.consentPrefs.edit().putLong("agreedWithTermsAppVersion", 20240512L).apply()

        val callbacks = frag.activity
        // Only a host implementing TermsAgreedListener is told to continue the consent flow.
        if (callbacks is TermsAgreedListener) {
            callbacks.onTermsAgreed()
        }
        frag.dismiss()
    }
}
