/*
 * Inflates entry_text, requires its text child as a TextView and wraps the root and that view in a
 * BaseTextBinding for the holder.
 */
package ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.net.AppUtils
import app.sales.binding.BaseTextBinding
import com.xbox_deals.sales.R

/**
 * Plain text row; bind sets its text.
 */
class TextViewHolder(
    val binding: BaseTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        const val viewType: Int = 0
    }

    fun bind(text: String) {
        binding.textView.text = text
    }

    object Factory {

        fun create(parent: ViewGroup): TextViewHolder {
            // Inflated with attachToRoot false so that RecyclerView adds the row while the parent
            // provides its layout params.
            val rootView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.entry_text, parent, false)
            // A missing id throws a NullPointerException naming the resource; a view that is not a
            // TextView throws ClassCastException.
            val text = AppUtils.findChildViewById(rootView, R.id.text) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources
                            .getResourceName(R.id.text)
                    )
                )
            // rootView is passed without a cast, so this binding does not require a particular
            // root layout type.
            val viewBinding = BaseTextBinding(
            rootView,
            text
        )
            val viewHolder = TextViewHolder(viewBinding)

            return viewHolder
        }
    }
}
