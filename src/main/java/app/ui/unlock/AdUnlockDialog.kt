/*
 * Builds a reward-ad unlock dialog whose subclasses supply the ad manager, texts, icon and reward.
 * onCreateDialog inflates the layout, fills it from the abstract and open properties, and
 * subscribes the dialog to the ad manager's state. onChanged then switches the loading view and
 * the watch button as each state arrives. The watch button, the optional other-method link and
 * RewardDismissAction hand control to the listener classes and to the subclass's rewardAction. The
 * binding lives from onCreateDialog until onDestroyView clears it.
 */
package app.ui.unlock

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import ads.WatchAdAction
import com.afollestad.materialdialogs.MaterialDialog
import app.ui.base.BaseDialogFragment
import com.afollestad.materialdialogs.customview.customView
import callbacks.Action
import com.xbox_deals.sales.R
import app.sales.binding.AdUnlockBinding
import app.reward.AdManager

abstract class AdUnlockDialog: BaseDialogFragment(), Observer<Int> {

    abstract val adManager: AdManager

    abstract val shownEvent: String?

    abstract val messageRes: Int

    abstract val titleRes: Int

    @get:DrawableRes
    open val iconRes: Int get() = 0

    /**
     * When non-null, this replaces the messageRes text in tvDesc, because onCreateDialog applies
     * it after the message.
     */
    open val subtitleText: String? get() = null

    abstract val rewardAction: Action?

    open fun createWatchAction(): Action = WatchAdAction(this)

    /**
     * When true, tvOtherMethod is shown and wired to NotificationsClickListener(0), which
     * dismisses the dialog and opens the premium screen on a BaseRewardActivity host.
     */
    open val showsPremiumOption: Boolean get() = false

    private var binding: AdUnlockBinding? = null

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    // Ad status: -1 not available, 1 ready to watch, 4 finished
    override fun onChanged(value: Int) {
        // Any value other than 4, -1 or 1 leaves the views unchanged.
        when (value) {
            4 -> dismiss()
            -1 -> {
                binding!!.gLoading.visibility = View.INVISIBLE
                binding!!.tvWatchAd.visibility = View.VISIBLE
                binding!!.tvWatchAd.setText(R.string.ad_not_available)
            }
            1 -> {
                binding!!.gLoading.visibility = View.INVISIBLE
                binding!!.tvWatchAd.visibility = View.VISIBLE
                // RateUsClickListener with action type 0 runs createWatchAction() on this dialog,
                // so the watch click is wired here only when state 1 arrives.
                binding!!.btnWatch.setOnClickListener(RateUsClickListener(0, this))
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.dialog_unlock_feature_ad, null, false)
        binding = AdUnlockBinding.bind(view)

        // The dialog is both the lifecycle owner and the observer, so state updates follow its
        // lifecycle and arrive in onChanged.
        adManager.adState().observe(this, this)

        // Title uses titleRes; shownEvent is not applied here.
        binding!!.title.setText(titleRes)
        binding!!.tvDesc.setText(messageRes)

        if (iconRes == 0) {
            binding!!.ivPicture.visibility = View.GONE
        } else {
            binding!!.ivPicture.visibility = View.VISIBLE
            binding!!.ivPicture.setImageResource(iconRes)
        }

        if (showsPremiumOption) {
            binding!!.tvOtherMethod.setOnClickListener(NotificationsClickListener(0, this))
            binding!!.tvOtherMethod.visibility = View.VISIBLE
        } else {
            binding!!.tvOtherMethod.visibility = View.GONE
        }

        // This runs after tvDesc receives messageRes, so a non-null subtitle is the text that
        // stays visible.
        subtitleText?.let {
            binding!!.tvDesc.text = it
        }

        val context = ContextThemeWrapper(requireContext(), R.style.AppTheme_BlackDialogInDarkMode)
        return MaterialDialog(context).apply {
            customView(view = binding!!.root, noVerticalPadding = false, horizontalPadding = true)
            cornerRadius(res = R.dimen.rounded_corner_radius)
            negativeButton(android.R.string.cancel)
            cancelOnTouchOutside(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding created in onCreateDialog once the view is gone.
        binding = null
    }

    /**
     * Runs the subclass's rewardAction when there is one, then dismisses the dialog. As a
     * Function0 it can be passed wherever a () -> Unit is expected.
     */
    class RewardDismissAction(
        private val dialog: AdUnlockDialog
    ) : Function0<Unit> {
        override fun invoke() {
            dialog.rewardAction?.run()
            dialog.dismiss()
        }
    }
}
