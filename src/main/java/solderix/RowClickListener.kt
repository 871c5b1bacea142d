/*
 * Toggles one row's selection on click, updating the shared item and its visible checkbox
 * together.
 */
package solderix

import android.view.View


class RowClickListener(
    private val model: CountrySelection,
    private val holder: CountryViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        model.active = !model.active

        holder.binding.checkBox.isChecked = model.active
    }
}
