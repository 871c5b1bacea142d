/*
 * Lets the user pick a region from the country store, with the current choice checked in a
 * CountryAdapter list. onCreateDialog seeds the selection from settings preferences, then after
 * recreation moves it to the index that onSaveInstanceState stored under "selected". Confirming
 * writes the region through the user settings store and notifies a listener. Back and outside
 * touches cannot close the dialog, and the cancel button appears unless arguments turn it off.
 */
package app.settings

import android.app.Dialog
import android.os.Bundle
import app.ui.base.BaseDialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.getListAdapter
import com.afollestad.materialdialogs.list.getRecyclerView
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import recycler.CheckPayload
import recycler.CountryAdapter

class CountryDialog : BaseDialogFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Whether to add the cancel button; setupViews can turn it off through the showCancel
     * argument, and onCreateDialog reads it.
     */
    private var showCancel: Boolean = true


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reads the index from the live adapter, so a choice changed by tapping survives
        // recreation.
        val adapter = (dialog as MaterialDialog).getRecyclerView().adapter as CountryAdapter
        outState.putInt("selected", adapter.selectedIndex)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both the fragment flag and the dialog's own flags are set, so neither back nor a touch
        // outside can close it.
        isCancelable = false
        return MaterialDialog(requireContext()).apply {
            cornerRadius(res = R.dimen.rounded_corner_radius)
            title(R.string.settings_country)
            cancelable(false)
            cancelOnTouchOutside(false)
            val countries = AppComponentHolder.appComponent.countryStore().getRegions()
            val settings = AppComponentHolder.appComponent.settingsPreferences()
            var selectedIndex = DEFAULT_INT
            if (settings.preferences.getBoolean("wasRegionSetByUser", false)) {
                val region = settings.preferences.getString("region", "en-us")
                // indexOfFirst yields -1 when the stored region id is not in the list, the same
                // value used when the user never chose a region.
                selectedIndex = countries.indexOfFirst { it.id == region }
            } else {
                selectedIndex = -1
            }
            // show the countries as the dialog's list
            customListAdapter(CountryAdapter(countries, this, selectedIndex))
            // Scroll only for a real position; -1 means nothing is checked yet.
            if (selectedIndex > -1)
                getRecyclerView().scrollToPosition(selectedIndex)
            positiveButton(android.R.string.ok) {
                val adapter = it.getListAdapter() as CountryAdapter
                val country = adapter.countries[adapter.selectedIndex]
                // Listeners are told only when updateRegion returns true; the parent fragment is
                // preferred over the activity.
                if (AppComponentHolder.appComponent.userSettingsStore().updateRegion(country.id, true)) {
                    if (parentFragment is CountrySelectionListener)
                        (parentFragment as CountrySelectionListener).onCountrySelected(country)
                    else if (activity is CountrySelectionListener)
                        (activity as CountrySelectionListener).onCountrySelected(country)
                }
            }
            if (showCancel) {
                negativeButton(android.R.string.cancel)
            }
            if (savedInstanceState != null) {
                val selectedIndex = savedInstanceState.getInt("selected")
                if (selectedIndex > -1) {
                    getRecyclerView().scrollToPosition(selectedIndex)
                    val adapter = getRecyclerView().adapter as CountryAdapter
                    // Example: preferences select 3 but the saved index is 5, so row 3 gets
                    // UNCHECK, row 5 gets CHECK, and both buttons are enabled for the restored
                    // choice.
                    if (adapter.selectedIndex != selectedIndex) {
                        if (adapter.selectedIndex > -1)
                            adapter.notifyItemChanged(adapter.selectedIndex, CheckPayload.UNCHECK)
                        adapter.selectedIndex = selectedIndex
                        adapter.notifyItemChanged(selectedIndex, CheckPayload.CHECK)
                        adapter.dialog.getActionButton(WhichButton.POSITIVE).isEnabled = true
                        adapter.dialog.getActionButton(WhichButton.NEGATIVE).isEnabled = true
                    }
                }
            }
        }
    }

    override fun setupViews() {
        arguments?.let {
            if (it.containsKey("showCancel"))
                showCancel = it.getBoolean("showCancel")
        }
    }
}
