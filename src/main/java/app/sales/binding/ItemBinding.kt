package app.sales.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.store.catalog.SuggestedProduct
import app.suggestions2.SuggestionEntryAdapter

/**
 * The binding of entry_suggestion: its star (left icon), product icon (right icon) and title, and
 * the variables a row is bound with: the product, whether it is watched, its holder and adapter.
 */
abstract class ItemBinding(
    component: DataBindingComponent?,
    root: View,
    @JvmField val leftIcon: ImageView,
    @JvmField val rightIcon: ImageView,
    @JvmField val labelView: TextView
) : ViewDataBinding(component, root, 0) {
    @JvmField
    var itemState: SuggestedProduct? = null

    @JvmField
    var selected: Boolean? = null

    @JvmField
    var holder: RecyclerView.ViewHolder? = null

    @JvmField
    var cartState: SuggestionEntryAdapter? = null

    abstract fun setSelected(selected: Boolean?)
}
