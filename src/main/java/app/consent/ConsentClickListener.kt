/*
 * On click, asks the consent gateway to check and show its form on the host activity, then hides
 * this dialog.
 */
package app.consent

import android.view.View
import app.inject.AppComponentHolder

internal class ConsentClickListener(private val fragment: PrivacyDataDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        AppComponentHolder.appComponent.consentGateway()
            .checkAndShowForm(fragment.requireActivity(), PrivacyOptionsCallback())
        fragment.dialog?.hide()
    }
}
