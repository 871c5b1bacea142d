/*
 * Builds the notification permission dialog from an inflated layout and wraps it in a
 * MaterialDialog that taps outside cannot close. The five required child views are checked in
 * order, and the first one missing stops creation with an exception that names it. The OK view
 * gets a DialogClickListener with code 1, and the binding's title view gets a
 * NotAgreedClickListener.
 */
package app.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.xbox_deals.sales.R

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import app.sales.binding.TitleRowBindings
import app.ui.base.BaseDialogFragment
import app.ui.listeners.DialogClickListener
import androidx.viewbinding.ViewBindings

class NotificationPermissionDialog : BaseDialogFragment() {

  var mBinding: TitleRowBindings? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_notification_permission, null, false)
    // id always holds the view being checked, so if tv_desc is missing, the exception names
    // tv_desc rather than a view already found.
    var id = R.id.iv_picture
    if (ViewBindings.findChildViewById(view, R.id.iv_picture) as ImageView? != null) {
      id = R.id.title
      if (ViewBindings.findChildViewById(view, R.id.title) as TextView? != null) {
        id = R.id.tv_desc
        if (ViewBindings.findChildViewById(view, R.id.tv_desc) as TextView? != null) {
          id = R.id.tv_not_yet
          val notYet = ViewBindings.findChildViewById(view, R.id.tv_not_yet) as TextView?
          if (notYet != null) {
            id = R.id.tv_ok
            val ok = ViewBindings.findChildViewById(view, R.id.tv_ok) as TextView?
            if (ok != null) {
              val layout = view as ConstraintLayout
              // Only the root, tv_not_yet and tv_ok go into the binding; the picture, title and
              // description are checked but not kept.
              mBinding = TitleRowBindings(layout, notYet, ok)
              ok.setOnClickListener(DialogClickListener(this, 1))
              mBinding!!.title.setOnClickListener(NotAgreedClickListener(this))
              val context: Context = requireContext()
              val builder = MaterialDialog(context)
              builder.customView(view = mBinding!!.root, noVerticalPadding = false, horizontalPadding = true)
              // Outside taps are turned off before the builder is returned as the dialog.
              builder.cancelOnTouchOutside(false)
              return builder
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
