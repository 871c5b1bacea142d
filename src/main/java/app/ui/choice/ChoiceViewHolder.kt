package app.ui.choice

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.MultiClickListener
import com.xbox_deals.sales.R
import recycler.CountryAdapter

/**
 * One row of the country list: a radio button and the country name; a tap anywhere on the row
 * chooses it.
 */
class ChoiceViewHolder(view: View, val adapter: CountryAdapter) : RecyclerView.ViewHolder(view) {

    val radio: RadioButton = view.findViewById(R.id.md_control)
    val title: TextView = view.findViewById(R.id.md_title)

    init {
        view.setOnClickListener(MultiClickListener(this, 2))
    }

    /**
     * Returns NO_POSITION when the holder is not bound to an adapter item, so callers must check
     * this before indexing.
     */
    fun itemPosition(): Int = bindingAdapterPosition
}
