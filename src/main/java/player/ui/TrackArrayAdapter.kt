/*
 * Lists track labels in a one-line layout, drawing each row's text in a fixed secondary color and
 * highlighting the row at selectedPosition.
 */
package player.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xbox_deals.sales.R

class TrackArrayAdapter : ArrayAdapter<String> {
    /**
     * Fixed at construction; a value matching no row, such as -1, highlights nothing.
     */
    val selectedPosition: Int
    constructor(context: Context, selectedPosition: Int, objects: List<String>)
            : super(context, android.R.layout.simple_list_item_1, android.R.id.text1, objects) {
        this.selectedPosition = selectedPosition
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent).apply {

            findViewById<TextView>(android.R.id.text1)?.setTextColor(
                ContextCompat.getColor(context, R.color.secondary_text_default_material_dark))

            // The background is set on every bind because rows may be recycled, so transparent
            // clears a highlight left by another position.
            val color = if (position == selectedPosition)
                R.color.selection_list_background
            else
                android.R.color.transparent
            setBackgroundColor(ContextCompat.getColor(this@TrackArrayAdapter.context, color))
        }

        return view
    }
}
