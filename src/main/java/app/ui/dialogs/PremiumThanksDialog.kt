/*
 * Shows a thank-you dialog for the premium unlock. It closes through the close icon, or by itself
 * four seconds after each resume. The countdown is an RxJava Single whose Disposable sits in
 * mCountdownSubscription, so onResume can replace it and onDestroyView can cancel it. The view
 * binding is built in onCreateDialog and released in onDestroyView.
 */
package app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.xbox_deals.sales.R

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import app.databinding.DialogPremiumThanksBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.base.BaseDialogFragment
import androidx.viewbinding.ViewBindings

import java.util.concurrent.TimeUnit

/**
 * Dialog for notifying user about premium unlock.
 */
class PremiumThanksDialog : BaseDialogFragment() {

  var mBinding: DialogPremiumThanksBinding? = null
  var mCountdownSubscription: Disposable? = null

  override fun onDestroyView() {
    // Disposing here keeps a pending countdown from calling dismiss after the view is gone.
    mBinding = null
    val subscription = mCountdownSubscription
    if (subscription != null) {
      subscription.dispose()
    }
    mCountdownSubscription = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // closes the dialog on its own after four seconds
    val timer = Single.timer(4L, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    // Delivered on the main thread for both success and error, and any exception thrown by dismiss
    // is swallowed.
    val callback = BiConsumer<Long, Throwable> { _, _ ->
      try {
        dismiss()
      } catch (e: Exception) {
        // ignore
      }
    }
    // Any earlier timer is cancelled first, so resuming again leaves just one countdown, restarted
    // from four seconds.
    mCountdownSubscription?.dispose()
    mCountdownSubscription = timer.subscribe(callback)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_premium_thanks, null, false)
    // id tracks the view being looked up, so the exception names the first of iv_picture, tv_title
    // or v_close that is missing.
    var id = R.id.iv_picture
    val picture = ViewBindings.findChildViewById(view, R.id.iv_picture) as ImageView?
    if (picture != null) {
      id = R.id.tv_title
      val title = ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?
      if (title != null) {
        id = R.id.v_close
        val close = ViewBindings.findChildViewById(view, R.id.v_close) as ImageView?
        if (close != null) {
          mBinding = DialogPremiumThanksBinding(view as ConstraintLayout, picture, title, close)
          close.setOnClickListener { dismiss() }
          // The theme wrapper sets the dialog's style, and the corner radius and maximum width
          // come from dimension resources.
          val contextThemeWrapper = ContextThemeWrapper(requireContext(), R.style.AppTheme_BlackDialogInDarkMode)
          val builder = MaterialDialog(contextThemeWrapper)
          val binding = mBinding!!
          builder.customView(view = binding.root, noVerticalPadding = false, horizontalPadding = true)
          builder.cornerRadius(res = R.dimen.rounded_corner_radius)
          builder.maxWidth(res = R.dimen.dp224)
          return builder
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
