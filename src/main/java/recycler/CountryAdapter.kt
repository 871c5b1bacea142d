/*
 * Binds the dialog's countries as radio rows and checks the one at selectedIndex. While nothing is
 * chosen, the positive and negative buttons start disabled. Each holder receives this adapter. A
 * CheckPayload rebind flips only the radio; any other payload does a full bind.
 */
package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.choice.ChoiceViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.xbox_deals.sales.R
import store.common.model.Country

/**
 * Single-choice list of the regions inside the country dialog; selectedIndex is -1 while no row is
 * checked.
 */
class CountryAdapter(
    val countries: List<Country>,
    val dialog: MaterialDialog,
    var selectedIndex: Int
) : RecyclerView.Adapter<ChoiceViewHolder>() {

    init {
        // With -1, both buttons stay disabled until something re-enables them; an index of 0 or
        // more leaves them as the dialog set them.
        if (selectedIndex < 0) {
            dialog.getActionButton(WhichButton.POSITIVE).isEnabled = false
            dialog.getActionButton(WhichButton.NEGATIVE).isEnabled = false
        }
    }

    override fun getItemCount(): Int = countries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.md_listitem_singlechoice, parent, false)
        return ChoiceViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.title.text = countries[position].name
        // A full bind sets the radio from selectedIndex, so recycled rows keep no stale check.
        holder.radio.isChecked = position == selectedIndex
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload counts; an empty list gives null, which falls back to a full
        // bind.
        when (payloads.firstOrNull()) {
            CheckPayload.CHECK -> holder.radio.isChecked = true
            CheckPayload.UNCHECK -> holder.radio.isChecked = false
            else -> onBindViewHolder(holder, position)
        }
    }
}
