/*
 * A search screen that can open and close with a circular reveal centred on a point passed in its
 * intent, and that shows suggestions or paged results in a single RecyclerView. createIntent
 * stores the reveal point and the suggestions flag as extras, and injectDependencies copies them
 * into fields. onCreate binds the views by hand, then either prepares the reveal or opens the
 * keyboard, and wires the suggestion model and input listeners. onSaveInstanceState and
 * onRestoreInstanceState carry over whether results were shown and whether the no-results text was
 * visible. clearPending and onResume roll back a suggestion row that was still waiting on a
 * watchlist add.
 */
package sk.galvomex.xboxsales.ui.search

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewStub
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.actions.BidiWrap
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.net.AppUtils
import app.sales.binding.SearchBinding
import app.suggestions.SearchViewModel
import app.suggestions.SuggestionViewModel
import app.suggestions.SearchAdapter
import app.suggestions.SuggestionEntryAdapter
import app.watchlist.BaseRewardActivity
import com.xbox_deals.sales.R
import search.listeners.BackClickListener
import search.listeners.ClosePanelAnimatorListener
import search.listeners.LayoutReadyListener
import search.listeners.PagedResultsObserver
import search.listeners.SearchEditorActionListener
import search.listeners.SearchTextWatcher
import search.listeners.SuggestionsObserver
import telemetry.CrashReporter

class SearchActivity : BaseRewardActivity() {
    /**
     * Dismisses both watchlist dialogs by tag and resets the rewarded ad manager. If a suggestion
     * row is pending (pendingPosition above -1), its watch status is set back to false. The
     * position is then reset to -1 so the same row is not reverted a second time.
     */
    override fun clearPending() {
        super.clearPending()
        dismissFragmentByTag("WatchlistPremiumDialog")
        dismissFragmentByTag("WatchlistAdDialog")
        rewardedAdManager.reset()
        val pos = suggestionAdapter.pendingPosition
        if (pos > -1) {
            suggestionAdapter.changeWatchStatus(pos, this@SearchActivity, false)
            suggestionAdapter.pendingPosition = -1
        }
        pendingWatchlistAdd = false
        pendingWatchlistItem = null
    }

    /**
     * Centre of the circular reveal. The default of 0 means no reveal, because finish and onCreate
     * only animate when revealX > 0.
     */
    private var revealX = 0
    private var revealY = 0
    var allowSuggestions = true
    private var _binding: SearchBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    val binding get() = _binding!!
    var suggestionViewModel: SuggestionViewModel? = null
    private val viewModelLazy = viewModels<SearchViewModel>()
    /**
     * Built when the activity is constructed, using the app component's watchlist store.
     */
    val suggestionAdapter = SuggestionEntryAdapter(AppComponentHolder.appComponent.watchlistStore())

    /** The results' model: the latest search's pages and their loading state. */
    val viewModel: SearchViewModel get() = viewModelLazy.value
    val recyclerView: RecyclerView get() = binding.recyclerView

    override fun getScreenName(): String {
        return "Search"
    }

    override fun injectDependencies() {
        // Only keys that are present override the fields, so a missing extra keeps the defaults 0,
        // 0 and true.
        intent.extras?.apply {
            if (containsKey("revealX")) {
                revealX = getInt("revealX")
            }
            if (containsKey("revealY")) {
                revealY = getInt("revealY")
            }
            if (containsKey("allowSuggestions")) {
                allowSuggestions = getBoolean("allowSuggestions")
            }
        }
    }

    /** Ends the opening reveal: the query field takes focus and the keyboard opens. */
    fun focusQuery() {
        openKeyboard(binding.etInput)
    }

    /** Hands LiveData's changes to a handler that takes them as a plain function. */
    class ObserverWrapper<T>(private val handler: (T?) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = handler(value)
    }

    companion object {
        /** Finishes without the closing reveal, once that reveal has run. */
        fun superFinish(activity: SearchActivity) = activity.finishAtOnce()

        /**
         * With the default revealX of 0, the screen opens and closes without the reveal animation.
         */
        fun createIntent(
            context: Context,
            revealX: Int = 0,
            revealY: Int = 0,
            allowSuggestions: Boolean = true,
        ) = Intent(context, SearchActivity::class.java).also {
            it.putExtra("allowSuggestions", allowSuggestions)
            it.putExtra("revealX", revealX)
            it.putExtra("revealY", revealY)
        }
    }

    fun createRevealAnimator(expanding: Boolean): Animator {
        // The final radius is the larger of the width and 1.1 × the height. For example, with
        // width 1080 and height 1920, the radius is max(1080, 2112) = 2112.
        val maxFinal = binding.root.width.toFloat().coerceAtLeast(1.1f * binding.root.height)
        // When expanding, the radius grows from 0 to maxFinal; when collapsing, it shrinks from
        // maxFinal to 0. Both run for 400 ms with acceleration.
        return ViewAnimationUtils.createCircularReveal(
            binding.root,
            revealX,
            revealY,
            if (expanding) 0f else maxFinal,
            if (expanding) maxFinal else 0f
        ).also {
            it.duration = 400L
            it.interpolator = AccelerateInterpolator()
        }
    }

    /**
     * Calls the base finish directly, so this class's finish override, which would start another
     * closing reveal, is skipped.
     */
    private fun finishAtOnce() = super.finish()

    /**
     * With a reveal point, this branch only starts the shrinking reveal and never calls
     * super.finish itself. Ending the activity is left to superFinish.
     */
    override fun finish() {
        hideKeyboard()
        if (revealX > 0) {
            val revealAnimator = createRevealAnimator(expanding = false)
            revealAnimator.addListener(ClosePanelAnimatorListener(this@SearchActivity))
            binding.vBackground.isVisible = true
            revealAnimator.start()
        } else {
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LayoutInflater.from(this).inflate(R.layout.activity_search, null, false)
        val layout = rootView as ConstraintLayout
        // Views are bound one by one; the id of the first missing view ends up in the error
        var created: SearchBinding? = null
        // missingId is advanced just before each lookup. When a lookup returns null, the nesting
        // stops and the thrown message names that id. For example, if home is absent, the error
        // names R.id.home.
        var missingId = R.id.etInput
        val etInput = AppUtils.findChildViewById(rootView, R.id.etInput) as EditText?
        if (etInput != null) {
            missingId = R.id.home
            val home = AppUtils.findChildViewById(rootView, R.id.home) as ImageView?
            if (home != null) {
                missingId = R.id.recyclerView
                val recyclerView = AppUtils.findChildViewById(rootView, R.id.recyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.stubSkeleton
                    val stubSkeleton = AppUtils.findChildViewById(rootView, R.id.stubSkeleton) as ViewStub?
                    if (stubSkeleton != null) {
                        missingId = R.id.tvNoResults
                        val tvNoResults = AppUtils.findChildViewById(rootView, R.id.tvNoResults) as TextView?
                        if (tvNoResults != null) {
                            missingId = R.id.vBackground
                            val vBackground: View? = AppUtils.findChildViewById(rootView, R.id.vBackground)
                            if (vBackground != null) {
                                missingId = R.id.vSeparator
                                val vSeparator: View? = AppUtils.findChildViewById(rootView, R.id.vSeparator)
                                if (vSeparator != null) {
                                    created = SearchBinding(
                                        layout, layout, etInput, home, recyclerView,
                                        stubSkeleton, tvNoResults, vBackground, vSeparator
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // created stays null unless all seven views were found.
        _binding = created ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        setContentView(layout)
        // Only runs on a fresh start. After recreation, the adapter is attached in
        // onRestoreInstanceState when results had been shown.
        if (savedInstanceState == null) {
            CrashReporter.log("SearchActivity: Restoring session")
            // With a reveal point, the root stays invisible until a layout pass.
            // LayoutReadyListener is registered only while the tree observer is alive.
            if (revealX > 0) {
                binding.root.isInvisible = true
                binding.root.viewTreeObserver?.also {
                    if (it.isAlive) {
                        it.addOnGlobalLayoutListener(LayoutReadyListener(this@SearchActivity))
                    }
                }
                CrashReporter.log("SearchActivity: preparing animation")
            } else {
                CrashReporter.log("SearchActivity: opening keyboard")
                // Without a reveal, the query field is focused and the keyboard is requested 500
                // ms later on the main looper. If the service is not an InputMethodManager, the
                // safe cast yields null and no keyboard is shown.
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        binding.etInput.requestFocus()
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                            ?.showSoftInput(binding.etInput, InputMethodManager.SHOW_IMPLICIT)
                    }, 500)
            }
            binding.recyclerView.adapter = suggestionAdapter
        }
        // The suggestion model is only created and observed when suggestions are allowed;
        // suggestionViewModel stays null otherwise.
        if (allowSuggestions) {
            CrashReporter.log("SearchActivity: suggestions are allowed")
            // Uses a ViewModelProvider scoped to this activity, so the same SuggestionViewModel
            // instance survives configuration changes. Each suggestions update goes to
            // SuggestionsObserver.
            suggestionViewModel = ViewModelProvider(
                this@SearchActivity,
            )[SuggestionViewModel::class.java].also {
                it.suggestions.observe(this@SearchActivity, SuggestionsObserver(this@SearchActivity))
            }
        }
        CrashReporter.log("SearchActivity: setting on editor action")
        // These listeners are attached on every creation, including after recreation.
        binding.etInput.setOnEditorActionListener(SearchEditorActionListener(this@SearchActivity))
        binding.home.setOnClickListener(BackClickListener(this@SearchActivity))
        binding.etInput.addTextChangedListener(SearchTextWatcher(this@SearchActivity))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The "search" flag is written only when the results adapter was showing. In that case a
        // fresh SearchAdapter replaces it and is fed from pagedLoader again. If pagedLoader is
        // null, nothing is observed and the adapter stays empty.
        if (
            savedInstanceState.getBoolean("search")
        ) {
            val dealsAdapter = SearchAdapter()
            binding.recyclerView.adapter = dealsAdapter
            viewModelLazy.value.pagedLoader?.observe(
                this@SearchActivity,
                PagedResultsObserver(dealsAdapter)
            )
        }
        with(binding.tvNoResults) {
            // Visibility comes from the saved "ew" flag.
            isVisible = savedInstanceState.getBoolean("ew")
            // The message is rebuilt from the current query only when the results adapter exists
            // and is empty. BidiWrap wraps the query so right-to-left text shows correctly inside
            // the string.
            if (binding.recyclerView.adapter is SearchAdapter &&
                binding.recyclerView.adapter?.itemCount == 0
            ) {
                text = getString(
                    R.string.search_no_result,
                    BidiWrap.unicodeWrap(binding.etInput.text)
                )
            }
        }
    }

    override fun onResume() {
        // Repeats the pending-row rollback from clearPending, but only when a watchlist add is
        // flagged, and it runs before super.onResume.
        if (pendingWatchlistAdd) {
            val pos = suggestionAdapter.pendingPosition
            if (pos > -1) {
                suggestionAdapter.changeWatchStatus(pos, this@SearchActivity, false)
                suggestionAdapter.pendingPosition = -1
            }
            pendingWatchlistAdd = false
            pendingWatchlistItem = null
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records whether results, rather than suggestions, were in the list, so
        // onRestoreInstanceState can rebuild the results adapter.
        if (binding.recyclerView.adapter is SearchAdapter) {
            outState.putBoolean("search", true)
        }
        outState.putBoolean("ew", binding.tvNoResults.isVisible)
        // Stores the no-results text under "tvNo".
        outState.putString("tvNo", binding.tvNoResults.text.toString())
    }

}
