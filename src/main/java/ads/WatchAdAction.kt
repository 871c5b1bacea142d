package ads

import androidx.appcompat.app.AppCompatActivity
import app.ui.unlock.AdUnlockDialog
import callbacks.Action

/**
 * The watch button's default action: shows the dialog's rewarded ad; earning the reward runs the
 * dialog's reward action and dismisses it.
 */
class WatchAdAction(private val dialog: AdUnlockDialog) : Action {

    override fun run() {
        // requireActivity throws if the dialog is detached. The cast throws for an activity that
        // is not an AppCompatActivity.
        dialog.adManager.showAd(dialog.requireActivity() as AppCompatActivity, AdUnlockDialog.RewardDismissAction(dialog))
    }
}
