/*
 * Feeds a RecyclerView with one checkable row per country, checking those whose id matches a
 * selected code. The constructor builds the items list once. onCreateViewHolder inflates a row and
 * wraps its three child views in a binding. onBindViewHolder fills the row and attaches a
 * RowClickListener that flips the item's active flag. The items list is the shared state the
 * dialog reads back when the user confirms.
 */
package solderix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import app.actions.RegionFlags

import databinding.LayoutActiveCountryBinding
import com.xbox_deals.sales.R

import store.common.model.Country

import telemetry.CrashReporter

import app.net.AppUtils


class ActiveCountryAdapter(
    val countries: List<Country>,
    val selectedCodes: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Selection state, one entry per country in the same order as countries; row clicks change
     * entries in place.
     */
    val items = ArrayList<CountrySelection>()

    init {
        countries.forEach { country ->
            val active = selectedCodes.any { country.id.equals(it, ignoreCase = true) }
            items.add(CountrySelection(country, active))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.layout_active_country, parent, false)

        // Tracks which required child is being looked up, for the error message
        var missingId = R.id.checkBox
        // Each lookup is preceded by recording its id, so if it returns null the exception below
        // names that view; e.g. a missing flag leaves missingId at R.id.flag.
        val checkBox = AppUtils.findChildViewById(view, R.id.checkBox) as AppCompatCheckBox?
        if (checkBox != null) {
            missingId = R.id.flag
            val flag = AppUtils.findChildViewById(view, R.id.flag) as ImageView?
            if (flag != null) {
                missingId = R.id.text
                val text = AppUtils.findChildViewById(view, R.id.text) as TextView?
                if (text != null) {
                    val binding = LayoutActiveCountryBinding(view as LinearLayout, checkBox, flag, text)
                    return CountryViewHolder(
                        binding
                    )
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CountryViewHolder

        val selection = items[position]
        val binding = holder.binding

        binding.name.text = selection.country.name

        val code = selection.country.id
        binding.checkBox.isChecked = selection.active

        // A flag lookup failure must not break the row: the failure is reported, and the flag view
        // keeps whatever image it already had.
        @Suppress("TooGenericExceptionCaught")
        try {
            binding.flag.setImageResource(RegionFlags.flagResource(code))
        } catch (exception: Exception) {
            // The reporting call is itself guarded, so an error while reporting is dropped.
            @Suppress("TooGenericExceptionCaught")
            try {
                CrashReporter.logException(
                    "Missing image resource: $code, density: ${binding.root.context.getString(R.string.density)}",
                    exception
                )
            } catch (ignored: Exception) {
            }
        }

        // A new listener is set on each bind, so a recycled row toggles the item it currently
        // shows.
        binding.root.setOnClickListener(RowClickListener(selection, holder))
    }
}
