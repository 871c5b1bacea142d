package app.ui.dialogs

import app.ui.action.DialogAction

/**
 * Dialog action for removing ads.
 */
class RemoveAdsDialogAction(val mOwner: Any?) : DialogAction {

  override fun run() {
    // Only works with a RemoveAdsDialog owner; any other type makes the cast throw.
    val dialog = mOwner as RemoveAdsDialog
    RemoveAdsAdDialog().show(dialog.requireActivity().supportFragmentManager, "RemoveAdsAdDialog")
  }
}
