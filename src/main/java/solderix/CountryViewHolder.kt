package solderix

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.ads.n92

/**
 * The root view of the binding becomes the item view.
 */
class CountryViewHolder(val binding: n92) : RecyclerView.ViewHolder(binding.a as LinearLayout) {

    companion object {
        /**
         * Single row type used by this adapter.
         */
        const val viewType = 0
    }
}
