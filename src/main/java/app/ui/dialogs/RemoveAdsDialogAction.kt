/*
 * Opens a RemoveAdsAdDialog, tagged "RemoveAdsAdDialog", in the activity of mOwner, which must be
 * a RemoveAdsDialog.
 */
package app.ui.dialogs

import callbacks.Action

/**
 * Dialog action for removing ads.
 */
class RemoveAdsDialogAction(val mOwner: Any?) : Action {

  override fun run() {
    val dialog = mOwner as RemoveAdsDialog
    RemoveAdsAdDialog().show(dialog.requireActivity().supportFragmentManager, "RemoveAdsAdDialog")
  }
}
