/*
 * Opens the details screen for a tapped row. onClick serializes the item to JSON with the app's
 * Gson and builds a shared-element transition from the row icon, keyed by the product id. It
 * starts DetailsActivity through MainActivity's launcher or, in any other Activity, with request
 * code 99. Afterwards it logs an analytics event with the source and a crash-report message
 * containing the title and product id.
 */
package ui.list

import sk.galvomex.xboxsales.ui.details.DetailsActivity
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import app.store.StoreItem
import app.inject.AppComponentHolder
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger
import telemetry.CrashReporter

class ItemClickListener(
    private val item: StoreItem,
    private val viewHolder: GameItemViewHolder,
    private val source: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val gson = AppComponentHolder.appComponent.gson()
        val details = gson.toJson(item)
        // The row's context must be an Activity, otherwise this cast throws ClassCastException
        // before anything is launched.
        val activity = viewHolder.itemView.context as Activity
        val options: ActivityOptionsCompat =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                viewHolder.binding.ivIcon,
                item.productId
            )
        val intent =
            Intent(viewHolder.itemView.context, DetailsActivity::class.java)
        if (details != null) {
            intent.putExtra("productDetails", details)
        }
        val context = viewHolder.itemView.context
        // MainActivity is tested first because it also matches Activity; if the branches were
        // swapped, its launcher would never be used.
        when (context) {
            is MainActivity -> context.adsLauncher.launch(intent, options)
            is Activity -> context.startActivityForResult(intent, 99, options.toBundle())
        }
        AnalyticsLogger.logEvent("view_item_details", mapOf("source" to source))
        CrashReporter.log(
            "ItemViewHolder: opening item details: ".plus(item.title).plus(
                "/"
            ).plus(item.productId)
        )
    }
}
