/*
 * Click listener whose kind picks the target's type. Kind 0 casts the target to DetailsActivity
 * and opens its reward history. Any other kind casts it to InitialTermsDialog, records the terms
 * agreement in the consent preferences, tells the host activity and dismisses the dialog. A target
 * of the wrong type for its kind fails with a ClassCastException.
 */
package app.ui.listeners

import android.view.View
import app.consent.InitialTermsDialog
import app.consent.TermsAgreedListener
import app.consent.ConsentState
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import app.prefs.putLong
import org.joda.time.DateTime

class DetailsActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            (target as DetailsActivity).also {
                it.onRewardHistoryClick()
            }
        } else {
            (target as InitialTermsDialog).also { dialog ->
                val consentState: ConsentState = (AppComponentHolder.appComponent as AppComponentImpl).consentState()
                consentState.prefs.consentPrefs.edit().putBoolean("agreedWithTerms", true).apply()
                val store = consentState.prefs
                // The agreement time is stored as epoch milliseconds taken from the current
                // DateTime.
                val agreedDate = DateTime().millis
                store.consentPrefs.putLong("agreedWithTermsDate", agreedDate)
                consentState.prefs.consentPrefs.edit().putLong("agreedWithTermsAppVersion", 20240512L).apply()

                val host = dialog.activity
                // Only a host implementing TermsAgreedListener is told to continue the
                // consent flow.
                if (host is TermsAgreedListener) {
                    host.onTermsAgreed()
                }
                dialog.dismiss()
            }
        }

    }

}
