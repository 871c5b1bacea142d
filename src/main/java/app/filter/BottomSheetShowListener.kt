/*
 * Gives the bottom sheet of a SortFilterDialog a dark gray background once the dialog is shown.
 * Dialogs that are not a BottomSheetDialog, or that lack design_bottom_sheet, are left as they
 * are. The color comes from the owner's requireContext, which throws if the owner is not attached.
 */
package app.filter

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xbox_deals.sales.R
import androidx.core.content.ContextCompat

class BottomSheetShowListener(private val owner: SortFilterDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        owner.run {
            if (dialog is BottomSheetDialog) {
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundColor(
                    ContextCompat.getColor(
                        this.requireContext(), R.color.dark_gray_background
                    )
                )
            }
        }
    }
}
