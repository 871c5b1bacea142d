/*
 * Holds a row's binding so the adapter and click listener can reach its checkbox, flag and name
 * views.
 */
package solderix


import androidx.recyclerview.widget.RecyclerView

import databinding.LayoutActiveCountryBinding

class CountryViewHolder(val binding: LayoutActiveCountryBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }
}
