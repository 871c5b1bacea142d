/*
 * The price comparison screen's views: inflate builds the tree with no parent, and the toolbar and
 * price list are looked up once at construction.
 */
package com.xbox_deals.sales.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.xbox_deals.sales.R

/** The views of activity_price_comparision: the toolbar and the list of prices. */
class ActivityPriceComparisionBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Both lookups run in the constructor, so the layout must hold these ids.
     */
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val rvPrices: RecyclerView = rootView.findViewById(R.id.rvPrices)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With no parent given, the caller must attach getRoot() itself.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityPriceComparisionBinding(inflater.inflate(R.layout.activity_price_comparision, null, false))
    }
}
