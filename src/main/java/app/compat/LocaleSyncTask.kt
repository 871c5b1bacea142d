/*
 * Runs one of four actions on `target`, chosen by `type`, and each branch first casts `target` to
 * the type it needs. Branch 0 works on API 33 and up, and only while the
 * AppLocalesMetadataHolderService component is not yet enabled. In that case it reads the current
 * app locales, and if none are set it copies the value from `s_2.b` into the platform locale
 * service. It then enables the component, so the enabled state acts as a run-once marker. Branch 0
 * sets `f_2.z` in every case.
 */
package app.compat

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.w0_2
import java.util.ArrayList

class LocaleSyncTask(val target: Any?, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // The cast throws ClassCastException unless the caller pairs type 0 with a
                // Context; the other branches depend on the same pairing.
                target as Context
                if (Build.VERSION.SDK_INT >= 33) {
                    val taskComponentName = ComponentName(
                        target,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    if (target.packageManager.getComponentEnabledSetting(taskComponentName)
                        != PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    ) {
                        val currentLocales = if (n0.a_2.a()) {
                            var localeManager: Any? = null
                            // Uses the locale service of the first referenced activity that is
                            // still alive and whose `g()` is non-null; when there is none,
                            // `n0.g_2.b` is used.
                            for (activityRef in f_2.B) {
                                val activity = activityRef.get()
                                if (activity != null) {
                                    val context = activity.g()
                                    if (context != null) {
                                        localeManager = context.getSystemService(Context.LOCALE_SERVICE)
                                        break
                                    }
                                }
                            }
                            if (localeManager != null)
                                n0.g_2(n0.i_2(f_2.b_2.a(localeManager))) else n0.g_2.b

                        } else {
                            f_2.w ?: n0.g_2.b
                        }

                        val app_locale = currentLocales.a

                        // The stored locale is copied only when no app locale is set, so an
                        // existing platform choice is left alone.
                        if (app_locale.isEmpty()) {
                            val sLocale = s_2.b(target)
                            val localeManager = target.getSystemService(Context.LOCALE_SERVICE)
                            if (localeManager != null) {
                                f_2.b_2.b(localeManager, f_2.a_2.a(sLocale))
                            }
                        }
                        // DONT_KILL_APP keeps the process running while the component state
                        // changes.
                        target.packageManager.setComponentEnabledSetting(
                            taskComponentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
                        )
                    }
                }
                // Set whether or not the API 33 block ran.
                f_2.z = true

            }

            1 -> {
                target as ArrayList<*>
                w0_2.b(4, target)
            }

            2 -> {
                target as w1.x_2
                throw NullPointerException()
            }

            else -> {
                target as p5.q_2
                target.y.c()
            }


        }
    }
}
