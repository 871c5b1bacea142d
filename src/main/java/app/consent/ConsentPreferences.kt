/*
 * Opens the private SharedPreferences store named ConsentsPrefs for the given Context.
 */
package app.consent

import android.content.Context
import android.content.SharedPreferences

class ConsentPreferences(context: Context) {

    val consentPrefs: SharedPreferences = context.getSharedPreferences("ConsentsPrefs", Context.MODE_PRIVATE)
}
