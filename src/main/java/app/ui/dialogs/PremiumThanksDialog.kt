package app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.xbox_deals.sales.R

import app.customview.CustomViews
import app.databinding.DialogPremiumThanksBinding
import app.dialogs.ModalDialog
import app.rx.android.UiSchedulers
import app.rx.core.SingleTask
import app.rx.disposables.DisposableUtils
import app.rx.functions.ResultCallback
import app.rx.observers.CallbackObserver
import app.rx.schedulers.WorkSchedulers
import app.ui.base.BaseDialogFragment
import app.net.AppUtils

import java.util.concurrent.TimeUnit

/**
 * Dialog for notifying user about premium unlock.
 */
class PremiumThanksDialog : BaseDialogFragment() {

  /**
   * Both fields are cleared in onDestroyView so the view and the timer are not held after the view
   * is gone.
   */
  var mBinding: DialogPremiumThanksBinding? = null
  var mCountdownSubscription: CallbackObserver<Long>? = null

  override fun onDestroyView() {
    mBinding = null
    val subscription = mCountdownSubscription
    if (subscription != null) {
      // Dispose the timer so it cannot dismiss a dialog whose view has been destroyed.
      DisposableUtils.dispose(subscription)
    }
    mCountdownSubscription = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // closes the dialog on its own after four seconds
    val timer = SingleTask.timer(4L, TimeUnit.SECONDS)
        .subscribeOn(WorkSchedulers.background)
        .observeOn(UiSchedulers.mainThread())
    // Runs on success or error alike; dismiss may throw if the fragment is no longer attached, so
    // the exception is ignored.
    val callback = ResultCallback<Long, Throwable> { _, _ ->
      try {
        dismiss()
      } catch (e: Exception) {
        // ignore
      }
    }
    val observer = CallbackObserver<Long>(callback)
    timer.subscribe(observer)
    // A new timer starts on each resume and only the latest one is kept here.
    mCountdownSubscription = observer
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_premium_thanks, null, false)
    // id always holds the view being looked up, so the error below names the first view that is
    // missing.
    var id = R.id.iv_picture
    val picture = AppUtils.findChildViewById(view, R.id.iv_picture) as ImageView?
    if (picture != null) {
      id = R.id.tv_title
      val title = AppUtils.findChildViewById(view, R.id.tv_title) as TextView?
      if (title != null) {
        id = R.id.v_close
        val close = AppUtils.findChildViewById(view, R.id.v_close) as ImageView?
        if (close != null) {
          mBinding = DialogPremiumThanksBinding(view as ConstraintLayout, picture, title, close)
          close.setOnClickListener(ClickActionListener(ClickActionListener.TYPE_CLOSE_DIALOG, this))
          // The themed context gives the dark-mode dialog style to the builder.
          val contextThemeWrapper = ContextThemeWrapper(requireContext(), R.style.AppTheme_BlackDialogInDarkMode)
          val builder = ModalDialog(contextThemeWrapper)
          val binding = mBinding!!
          CustomViews.setCustomView(builder, binding.root as ConstraintLayout, false, true, 37)
          ModalDialog.setCornerRadius(builder, R.dimen.rounded_corner_radius)
          ModalDialog.setMaxWidth(builder, R.dimen.dp224, null, 2)
          return builder
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    // Reached only when a required child view is missing from the inflated layout.
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
