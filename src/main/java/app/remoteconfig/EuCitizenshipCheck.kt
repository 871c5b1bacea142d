package app.remoteconfig

import android.annotation.SuppressLint
import app.inject.AppComponentHolder
import eu.EuCitizenshipResult
import app.logging.Logger2 as Logger

object EuCitizenshipCheck {

    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkEuCitizenship(recheck: Boolean) {
        // Skips the check once the user is stored as verified, unless recheck forces it.
        val shouldCheck =
            !AppComponentHolder.appComponent.preferences().sharedPreferences.getBoolean(
                "userFromEuVerified",
                false
            ) || recheck
        if (shouldCheck) {
            Logger.forest.log("Checking EU citizenship.")
            AppComponentHolder.appComponent
                .euStatusProvider()
                .get()
                .euStatus()
                .g(me.a_2.c)
                .e(wd.b_2.a())
                .a(de.b_2(EuStatusCallback))
        }
    }

    object EuStatusCallback : ae.b_2<EuCitizenshipResult?, Throwable?> {
        /**
         * A null result leaves the stored EU flag untouched, and a throwable is ignored.
         */
        override fun accept(result: EuCitizenshipResult?, throwable: Throwable?) {
            if (result != null) {
                Logger.forest.log("User from EU=${result.isFromEu}")
                AppComponentHolder.appComponent.userPreferences().setUserFromEu(result.isFromEu)
            }
        }
    }
}
