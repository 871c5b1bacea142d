/*
 * Asks the publisher-vendors API whether the user is in the EU and stores the answer in user
 * settings. The request runs on the IO scheduler, and EuStatusCallback receives its outcome on the
 * Android main thread.
 */
package app.remoteconfig

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.functions.BiConsumer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.annotation.SuppressLint
import app.inject.AppComponentHolder
import app.vendors.PublisherVendors
import app.logging.Logger

object EuCitizenshipCheck {

    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkEuCitizenship(recheck: Boolean) {
        // Skips the request once the userFromEuVerified preference is true, unless recheck forces
        // it; the preference defaults to false, so a check runs when it was never written.
        val shouldCheck =
            !AppComponentHolder.appComponent.settingsPreferences().settingsPrefs.getBoolean(
                "userFromEuVerified",
                false
            ) || recheck
        if (shouldCheck) {
            Logger.Forest.debug("Checking EU citizenship.")
            AppComponentHolder.appComponent
                .publisherVendorsApi()
                .getPublisherVendors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EuStatusCallback)
        }
    }

    object EuStatusCallback : BiConsumer<PublisherVendors?, Throwable?> {
        /**
         * RxJava passes either a result or a throwable; on failure result is null and nothing is
         * saved, so the stored EU flag keeps its previous value.
         */
        override fun accept(result: PublisherVendors?, throwable: Throwable?) {
            if (result != null) {
                Logger.Forest.debug("User from EU=${result.isFromEu}")
                AppComponentHolder.appComponent.userSettingsStore().setUserFromEu(result.isFromEu)
            }
        }
    }
}
