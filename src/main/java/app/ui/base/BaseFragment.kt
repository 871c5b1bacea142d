package app.ui.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import app.inject.AppComponentHolder
import telemetry.AnalyticsLogger
import telemetry.CrashReporter

open class BaseFragment : Fragment {

    constructor()

    constructor(layout: Int) : super(layout)

    companion object {
        // JvmStatic exposes this as a static method to Java callers, returning the shared instance
        // from the app component.
        @JvmStatic
        @JvmName("getGson")
        fun gson(): Gson {
            return AppComponentHolder.appComponent.gson()
        }
    }

    /**
     * Base Methods
     */
    open fun setupViews() = Unit

    open fun restoreState(savedInstanceState: Bundle?) = Unit

    open fun releaseResources() = Unit

    /**
     * setupViews runs before restoreState, so restored state can assume views are already set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        restoreState(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Screens returning null from screenName are neither reported to analytics nor logged
        // to the crash reporter.
        screenName?.let {
            AnalyticsLogger.setScreen(
                activity as Activity, it
            )
            CrashReporter.log("Screen view (onViewCreated/fragment): $it")
        }
    }

    /**
     * Non-Base Methods
     */
    open val screenName: String? = null

    fun showToast(@StringRes message: Int) {
        // The text is read through the context, so a detached fragment skips the toast instead of
        // throwing.
        val text = context?.getString(message) ?: return
        context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }
}
