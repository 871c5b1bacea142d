/*
 * Base for the watchlist screens. Once the view exists it subscribes to watchlist store changes,
 * doing the work on an IO thread, and calls refresh on the main thread for each emission through
 * RefreshConsumer. The subscription is disposed when the view is destroyed. By default, refresh
 * defers to a WatchlistParentFragment parent. Subclasses must assign wlImportLauncher before
 * launchImport runs.
 */
package app.watchlist.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.ui.base.BaseFragment
import com.xbox_deals.sales.R
import app.inject.appComponent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import sk.galvomex.xboxsales.ui.watchlist.WatchlistParentFragment
import telemetry.CrashReporter

abstract class BaseWatchlistFragment : BaseFragment {

    constructor() : super()

    // the argument is ignored; this constructor selects the recycler layout
    constructor(flags: Int) : super(R.layout.fragment_recycler)

    lateinit var wlImportLauncher: ActivityResultLauncher<Intent>
    lateinit var wlExportLauncher: ActivityResultLauncher<Intent>

    private var subscription: Disposable? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A new subscription is made for each view because onDestroyView disposes the previous
        // one.
        subscription = appComponent.watchlistStore().getChanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RefreshConsumer(this), Functions.ON_ERROR_MISSING
            )
    }

    /**
     * A parent of any other type gets no refresh call.
     */
    open fun refresh() {
        val parentFragment = parentFragment
        if (parentFragment is WatchlistParentFragment) {
            parentFragment.refresh()
        }
    }

    fun launchImport() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/plain"
        try {
            // If wlImportLauncher was never assigned, or the launch fails, the exception is
            // recorded rather than crashing the screen.
            wlImportLauncher.launch(intent, null)
        } catch (ex: Exception) {
            CrashReporter.recordException(ex)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops store changes from calling refresh on a fragment whose view is gone.
        subscription?.dispose()
    }

}
