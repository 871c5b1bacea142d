/*
 * Binds one suggested-product row: the product title and icon, a bookmark icon that follows
 * selected, and click handling. Each input (item, selected, holder, adapter) is stored by
 * setVariable or setSelected, which set its own bit in mDirtyFlags (0x1, 0x2, 0x4, 0x8) under
 * synchronized(this) and request a rebind; invalidateAll sets 0x10. executeBindings takes and
 * clears those bits and updates only the views tied to the bits that are set. onClick reads the
 * current item, adapter and holder at click time to open the details screen or toggle the watch
 * status.
 */
package app.sales.binding

import sk.galvomex.xboxsales.ui.details.DetailsActivity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.callback.ClickCallbackImpl
import app.callback.ClickCallbackImpl.ClickCallback
import app.images.ImageBindings
import bindings.ImageLoader
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.store.catalog.SuggestedProduct
import app.suggestions.SuggestionEntryAdapter
import app.text.TextBinder
import com.bumptech.glide.Glide
import telemetry.CrashReporter
import com.xbox_deals.sales.R

class SuggestionEntryBinding private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ItemBinding(component, root, bindings[2] as ImageView, bindings[1] as ImageView,
    bindings[3] as TextView), ClickCallback {
    val itemLayout: ConstraintLayout
    /**
     * Both listeners call back into onClick, with click type 1 for the row layout and 2 for the
     * left icon.
     */
    val itemClickListener: ClickCallbackImpl
    val thumbnailClickListener: ClickCallbackImpl
    /**
     * All bits are set until init calls invalidateAll, which replaces them with 0x10.
     */
    var mDirtyFlags = -1L

    constructor(component: DataBindingComponent?, root: View) :
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, null))

    init {
        this.leftIcon.tag = null
        this.rightIcon.tag = null
        itemLayout = bindings[0] as ConstraintLayout
        itemLayout.tag = null
        labelView.tag = null
        root.setTag(R.id.dataBinding, this)
        // listeners
        itemClickListener = ClickCallbackImpl(this, 1)
        thumbnailClickListener = ClickCallbackImpl(this, 2)
        // Called last in init so that both listeners exist before the first bind attaches them
        // under bit 0x10.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16L
        }
        // Assigning 0x10 discards other pending bits; because 0x10 falls inside both the 0x11 and
        // 0x12 masks, the next pass refreshes the title, both icons and the listeners.
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long

        var imageSourceLeft: Drawable? = null
        var titleString: String? = null

        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }

        // Reads item and selected once, so the whole pass works with the same values.
        val product = item;
        val selectedValue: Boolean? = selected;

        if ((dirtyFlags and 0x11L) != 0L) {
            if (product != null) {
                titleString = product.getTitle();
            }
        }
        // Example: a null or false selected counts as unselected, adds 0x20 and picks the
        // bookmark-plus outline; true adds 0x40 and picks the bookmark-minus filled drawable.
        if ((dirtyFlags and 0x12L) != 0L) {
            val isSelected = selectedValue ?: false;
            if ((dirtyFlags and 0x12L) != 0L) {
                if (isSelected) {
                    dirtyFlags = dirtyFlags or 0x40L
                } else {
                    dirtyFlags = dirtyFlags or 0x20L
                }
            }
            imageSourceLeft = ImageLoader.getDrawable(
                leftIcon.context, if (isSelected) R.drawable.ic_bookmark_minus_filled else R.drawable.ic_bookmark_plus_outline)
        }

        if ((dirtyFlags and 0x12L) != 0L) {
            this.leftIcon.setImageDrawable(imageSourceLeft)
        }

        // Listeners are attached only on a full invalidation; they look up item, adapter and
        // holder when clicked, so they need no rebinding when those change.
        if ((dirtyFlags and 0x10L) != 0L) {
            this.leftIcon.setOnClickListener(this.thumbnailClickListener);
            this.itemLayout.setOnClickListener(this.itemClickListener);
        }

        // The item must be set before any pass with bit 0x1 or 0x10 reaches here, since it is
        // dereferenced with `!!`; bits 0x4 and 0x8 have no branch at all, so holder and adapter
        // matter only in onClick.
        if ((dirtyFlags and 0x11L) != 0L) {
            // Load the product image with rounded corners into the right icon
            val view = this.rightIcon
            val item = product!!
            Glide.with(view).asBitmap()
                .load("${item.getIconUrl()}?w=${ImageBindings.imageWidth}")
                .apply(RequestOptions().transform(RoundedCorners(ImageBindings.cornerRadius)))
                .into(view)
            TextBinder.setText(this.labelView, titleString)
        }
    }

    override fun onClick(view: View?, clickType: Int) {
        when (clickType) {
            // Opens DetailsActivity only when the adapter, holder and clicked view are all
            // present; a log line with title and id is written first, and the productId extra is
            // added only when it is non-null.
            1 -> {
                val product = item
                val adapter = suggestionAdapter
                val viewHolder = holder
                if (adapter != null && viewHolder != null) {
                    if (view != null) {
                        val context = view.context
                        val item = product!!
                        CrashReporter.log("SuggestionEntryAdapter: opening details from suggestions - " +
                            item.getTitle() + "/" + item.getProductId())
                        val productId = item.getProductId()
                        val intent = Intent(context, DetailsActivity::class.java)
                        if (productId != null) {
                            intent.putExtra("productId", productId)
                        }
                        context.startActivity(intent)
                    }
                }
            }

            // Type 2 comes from thumbnailClickListener on the left icon and toggles the watch
            // status; a null selected counts as unselected, as the binding shows it.
            2 -> {
                val adapter = suggestionAdapter
                val isSelected = selected
                val viewHolder = holder

                if (adapter != null && viewHolder != null) {
                    // The position is read at click time, so it reflects the holder's current
                    // place in the adapter rather than its place when bound.
                    val position = viewHolder.bindingAdapterPosition
                    if (view != null) {
                        adapter.changeWatchStatus(position, view.context, isSelected ?: false)
                    }
                }
            }
        }
    }

    /**
     * Maps data binding variable ids as the code shows (10 item, 12 selected, 8 holder, 1
     * adapter); any other id returns false, meaning it was not handled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet: Boolean

        if (10 == variableId) {
            item = value as SuggestedProduct?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyChange()
            requestRebind()
            variableSet = true
        } else if (12 == variableId) {
            // Delegates so that selected goes through the same flag, notify and rebind sequence as
            // a direct setSelected call.
            setSelected(value as Boolean?);
            variableSet = true
        } else if (8 == variableId) {
            this.holder = value as RecyclerView.ViewHolder?;
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            notifyChange()
            requestRebind()
            variableSet = true
        } else if (1 == variableId) {
            suggestionAdapter = value as SuggestionEntryAdapter?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            notifyChange()
            requestRebind()
            variableSet = true
        } else {
            variableSet = false
        }

        return variableSet
    }


    /**
     * Sets only bit 0x2, so the next pass redraws the left icon image and leaves the title and
     * product image alone.
     */
    override fun setSelected(selected: Boolean?) {
        this.selected = selected
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyChange()
        requestRebind()
    }
}
