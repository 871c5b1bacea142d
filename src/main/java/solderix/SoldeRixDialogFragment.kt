/*
 * Shows a dialog listing countries with checkboxes, prefilled from the stored selection. On OK the
 * checked ids are collected from the adapter's items and saved. If saving reports success, the
 * parent fragment, or otherwise the activity, is told the countries changed when it implements
 * CountriesChangedListener. Cancel only closes the dialog, so row toggles are discarded.
 */
package solderix

import android.app.Dialog
import android.os.Bundle

import app.ui.base.BaseDialogFragment

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.xbox_deals.sales.R

import app.inject.AppComponentHolder
import app.inject.AppComponentImpl

import settings.ActiveCountryStore

/** Fragment showing a dialog box presenting the active countries selection. */
class SoldeRixDialogFragment : BaseDialogFragment() {

    /**
     * Obtained at construction through the app component's provider; the cast requires the
     * component to be an AppComponentImpl.
     */
    val activeCountryStore: ActiveCountryStore =
        (AppComponentHolder.appComponent as AppComponentImpl).activeCountryStoreProvider.get()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val materialDialog = MaterialDialog(requireContext())

        materialDialog.apply {
            cornerRadius(res = R.dimen.rounded_corner_radius)
            title(R.string.price_comparison_active_countries)
        }
        materialDialog.customListAdapter(
            ActiveCountryAdapter(
                AppComponentHolder.appComponent.countryStore().getRegions(),
                activeCountryStore.selectedCodes()
            )
        )
        materialDialog.positiveButton(android.R.string.ok) {
            // If the dialog holds some other adapter, nothing is saved and no listener is called.
            val adapter = it.getListAdapter()
            if (adapter is ActiveCountryAdapter) {
                val selected = ArrayList<String>()

                adapter.items.forEach {
                    if (it.active) {
                        selected.add(it.country.id)
                    }
                }

                // Listeners are notified only when save returns true; the parent fragment takes
                // precedence, so the activity is not called when the parent listens.
                if (activeCountryStore.save(selected)) {
                    val parent = parentFragment

                    if (parent is CountriesChangedListener) {
                        parent.onCountriesChanged()
                    } else {
                        val activity = activity

                        if (activity is CountriesChangedListener) {
                            activity.onCountriesChanged()
                        }
                    }
                }
            }
        }
        materialDialog.negativeButton(android.R.string.cancel)

        return materialDialog
    }
}
