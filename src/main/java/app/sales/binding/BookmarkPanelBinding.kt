/*
 * Binds a bookmark panel layout. The constructor takes the views that mapBindings finds, including
 * an included layout_icon binding, clears their tags and starts the first bind through
 * invalidateAll. State lives in mDirtyFlags, a bit set guarded by synchronized(this):
 * invalidateAll sets it to 0x10, and executeBindings takes and clears it, adds derived bits, then
 * either updates only the bookmark button and the included binding or resets the whole panel. The
 * included binding is invalidated and executed together with this one, and the `!!` uses mean it
 * must exist whenever these methods run.
 */
package app.sales.binding

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.callback.ClickCallbackImpl
import app.callback.ClickCallbackImpl.ClickCallback
import app.images.ImageBindings
import app.res.ImageLoader
import com.xbox_deals.sales.R

/**
 * BookmarkPanelBinding class represents the layout for the bookmark panel in the UI.
 * It extends the PasswordFieldHolder class and implements the ClickCallback interface to handle click events.
 *
 * @property layoutIconBinding The binding object for the layout icon.
 * @property clickListener The click listener for handling click events.
 * @property mDirtyFlags A long value representing the dirty flags.
 */
class BookmarkPanelBinding private constructor(
    c: DataBindingComponent, view: View,
    os: Array<Any>
) : PasswordFieldHolder(
    c, view, os[4] as ConstraintLayout,
    os[8] as ConstraintLayout,
    os[5] as Group, os[11] as ImageView,
    os[13] as View, os[10] as LinearLayout,
    os[7] as LinearLayout, os[2] as TextView,
    os[3] as TextView, os[6] as TextView,
    os[9] as TextView, os[1] as TextView
), ClickCallback {
    /**
     * Slot 12 of the binding array holds the included layout; the value is null only when that
     * slot is empty.
     */
    val layoutIconBinding: DealBaseBinding? = os[12]?.let {
        it as DealBaseBinding;
    };

    /**
     * Asks mapBindings for 16 slots using the companion tables; the primary constructor then casts
     * fixed slots, so the layout and these tables must agree on every index.
     */
    constructor(c:DataBindingComponent, view: View) : this(c, view, ViewDataBinding.mapBindings(c, view, 16, IncludedLayouts, ViewsWithIds));
    val clickListener: ClickCallbackImpl = ClickCallbackImpl(this, 1);
    /**
     * Starts with every bit set, and init replaces it with 0x10 through invalidateAll; these
     * fields are declared before init, so they are already initialized when init runs.
     */
    var mDirtyFlags: Long = -1

    init {
        // Link the included layout icon binding to this binding
        if (layoutIconBinding != null) {
            layoutIconBinding.P = this;
        }

        // Set the tags for the root layout and other views
        (os[0] as View).setTag(null);
        amountText.setTag(null);
        subtitleText.setTag(null);
        infoText.setTag(null);
        footerText.setTag(null);
        titleText.setTag(null);
        topSection.setTag(null);
        bottomSection.setTag(null);
        sectionGroup.setTag(null);
        bookmarkButton.setTag(null);
        upperRow.setTag(null);
        lowerRow.setTag(null);

        // Set the tag for the root view
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    override fun onClick(view: View?, clickType: Int) {
    }

    /**
     * Reports pending work if this binding has dirty bits; otherwise it asks the included icon
     * binding, and that call happens outside the lock.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return if (layoutIconBinding!!.hasPendingBindings()) {
            true;
        } else false;
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0L;
        val imageSourceUi: Drawable?
        synchronized(this) {
            // Takes the dirty bits and clears them in one locked step, so bits set while binding
            // stay for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Example: after invalidateAll the flags are 0x10, so 0x10 and 0x18 gives 0x10, bit 0x20
        // is added and the bookmark-plus outline drawable is loaded; when neither 0x8 nor 0x10 is
        // set the image stays null.
        val imageFlags = dirtyFlags and 0x18L
        if (imageFlags != 0L) {
            if (imageFlags != 0L) {
                dirtyFlags = dirtyFlags or 0x20L
            }
            imageSourceUi = ImageLoader.getDrawable(bookmarkButton.getContext(), R.drawable.ic_bookmark_plus_outline);
        } else {
            imageSourceUi = null
        }

        val previewFlags = dirtyFlags and 0x400L
        if (previewFlags != 0L && previewFlags != 0L) {
            dirtyFlags = dirtyFlags or 0x400000L
        }

        var isSuggestion = (dirtyFlags and 0x80000L) != 0L

        // Continuing the 0x10 example: bit 0x80000 is clear, so isSuggestion is false and 0x8000
        // is added.
        val suggestionFlags = dirtyFlags and 0x11L
        if (suggestionFlags != 0L) {
            if (suggestionFlags != 0L) {
                if (isSuggestion) {
                    dirtyFlags = dirtyFlags or 0x10000L
                } else {
                    dirtyFlags = dirtyFlags or 0x8000L
                }
            }
        } else {
            isSuggestion = false
        }

        // With 0x8000 set this yields TextUtils.isEmpty(null), which is true, so in the 0x10
        // example 0x1000 rather than 0x800 is added below.
        var booleanResult = if ((dirtyFlags and 0x8000L) != 0L) {
            TextUtils.isEmpty(null)
        } else {
            false
        }

        val resultFlags = dirtyFlags and 0x11L
        if (resultFlags != 0L) {
            if (isSuggestion) {
                booleanResult = true
            }
            if (resultFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (booleanResult) 0x1000L else 0x800L)
            }
        }

        val imageRequestFlags = dirtyFlags and 0x11L
        if (imageRequestFlags != 0L && imageRequestFlags != 0L) {
            dirtyFlags = dirtyFlags or 0x20000L
        }

        // Without bit 0x1 or 0x10 only the image and the included binding can need work.
        if ((dirtyFlags and 0x11L) == 0L) {
            if ((dirtyFlags and 0x10L) != 0L) {
                // Set click listener for the bookmark button
                bookmarkButton.setOnClickListener(clickListener)
            }
            if ((dirtyFlags and 0x18L) != 0L) {
                // Set image for the bookmark button
                bookmarkButton.setImageDrawable(imageSourceUi)
            }
            // Execute the pending bindings of the layout icon
            layoutIconBinding!!.m()
            return
        }

        // The full reset path runs when bit 0x1 or 0x10 is set: both sections and the group are
        // shown, both rows are emptied and hidden, the included binding gets a null deal and
        // amountText gets an icon from ImageBindings.loadIcon.
        topSection.visibility = View.VISIBLE
        bottomSection.visibility = View.VISIBLE
        sectionGroup.visibility = View.VISIBLE

        // Clear and hide both rows
        val layout = upperRow
        layout.removeAllViews()
        layout.visibility = View.GONE
        val layout1 = lowerRow
        layout1.removeAllViews()
        layout1.visibility = View.GONE

        layoutIconBinding!!.setDeal(null)
        amountText.visibility = View.VISIBLE
        ImageBindings.loadIcon(amountText, 0f, null, true, null)
        // The early return skips these lines, so the listener and image are applied here again,
        // and the included binding is executed last on both paths.
        if ((dirtyFlags and 0x10L) != 0L) {
            bookmarkButton.setOnClickListener(clickListener)
        }
        if ((dirtyFlags and 0x18L) != 0L) {
            bookmarkButton.setImageDrawable(imageSourceUi)
        }
        layoutIconBinding!!.m()
    }

    companion object {
        @JvmField
        val IncludedLayouts: ViewDataBinding.IncludedLayouts? = run {
            val includes =
                ViewDataBinding.IncludedLayouts(16);
            includes.a[0] = arrayOf<String>("layout_icon")
            includes.b[0] = intArrayOf(12)
            includes.c[0] = intArrayOf(R.layout.layout_icon)
            includes;
        }
        @JvmField
        val ViewsWithIds: SparseIntArray? = run {
            val viewsWithIds = SparseIntArray()
            viewsWithIds.put(R.id.ivStar, 13);
            viewsWithIds.put(R.id.tv_helper, 14);
            viewsWithIds.put(R.id.tv_dummy, 15);
            viewsWithIds;
        }
    }

    /**
     * Assigns exactly 0x10, which drops any other pending bits, and invalidates the included
     * binding before calling s().
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16
        }
        layoutIconBinding!!.invalidateAll();
        s();
    }
}
