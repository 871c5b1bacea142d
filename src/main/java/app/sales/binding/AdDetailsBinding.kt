/*
 * Binds a detail screen's views and fills them with fixed values, most of them null or zero. The
 * views come from a 42-slot array built by ViewDataBinding.mapBindings. Pending work is a bit mask
 * in mDirtyFlags: invalidateAll sets it, and executeBindings takes and clears it under the
 * object's lock, then runs only the blocks whose masks match. The included layout is held as a
 * child binding, so pending checks, invalidation and execution are passed on to it after this
 * binding's own work. The companion tables must be filled before the secondary constructor maps
 * the views.
 */
package app.sales.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.borjabravo.readmoretextview.ReadMoreTextView
import com.xbox_deals.sales.R

import app.actions.ExpiryFormatter
import app.adapters.TextBindingAdapter
import app.res.ResourceLoader
import app.sales.callback.ClickCallbackImpl
import app.ui.listeners.MediaAdapter
import app.ui.listeners.ViewUtils
import sk.galvomex.xboxsales.ui.ads.NativeAdDetailsView

/**
 * Each cast picks the array slot that mapBindings stored a view in, in the order the superclass
 * constructor takes them, so reordering these would hand a view to the wrong field.
 */
class AdDetailsBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : ReviewDetailsBinding(bindingComponent, root,
    bindings[15] as NativeAdDetailsView?, bindings[1] as ConstraintLayout?,
    bindings[12] as ImageView?, bindings[2] as ImageView?, bindings[28] as View?,
    bindings[14] as RecyclerView?, bindings[8] as TextView?, bindings[11] as TextView?,
    bindings[16] as TextView?, bindings[5] as TextView?, bindings[9] as TextView?,
    bindings[18] as TextView?, bindings[17] as TextView?, bindings[6] as TextView?,
    bindings[7] as TextView?, bindings[10] as TextView?, bindings[19] as TextView?,
    bindings[21] as TextView?, bindings[20] as TextView?, bindings[13] as ReadMoreTextView?,
    bindings[4] as TextView?, bindings[3] as ImageView?, bindings[24] as View?,
    bindings[25] as View?, bindings[29] as View?, bindings[30] as View?),
  ClickCallbackImpl.ClickCallback {

  /**
   * mapBindings walks the tree under root into 42 entries, using sIncludes for the included layout
   * and sViewsWithIds for views found by id rather than by tag.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds))

  /**
   * Replaced with 0x10 by invalidateAll in init before any binding pass; 0 means nothing is
   * pending.
   */
  var mDirtyFlags: Long = -1

  /**
   * Child binding read from slot 22 and registered as contained by this binding, so the methods
   * below forward to it.
   */
  val mIncludedLayout: ItemBinding?

  val mCallback17: ClickCallbackImpl

  init {
    // Tags on bound views are cleared after mapping, and the root instead gets R.id.dataBinding
    // pointing back at this binding.
    adConsent.tag = null
    bookmarkCardView.tag = null
    bookmarkOffset.tag = null
    discountBacking.tag = null
    (bindings[0] as CoordinatorLayout).tag = null
    mIncludedLayout = bindings[22] as ItemBinding?
    if (mIncludedLayout != null) {
      setContainedBinding(mIncludedLayout)
    }
    reviewList.tag = null
    typeLabel.tag = null
    authorLabel.tag = null
    header.tag = null
    notesLabel.tag = null
    platformIcon.tag = null
    recommendationStub.tag = null
    releaseLabel.tag = null
    releaseStub.tag = null
    sellerLabel.tag = null
    sellerStub.tag = null
    keywordLabel.tag = null
    synopsisStub.tag = null
    ratingsLabel.tag = null
    ratingLabel.tag = null
    ratingsBar.tag = null
    badgeImage.tag = null
    root.setTag(R.id.dataBinding, this)
    // The 1 given here comes back as sourceId in onCallbackClick when badgeImage is clicked.
    mCallback17 = ClickCallbackImpl(this, 1)
    // Runs last because it touches mIncludedLayout and requests a rebind, which needs the fields
    // above in place.
    invalidateAll()
  }

  /**
   * The own flags are read under the same lock executeBindings uses to clear them; after that, the
   * included layout's pending state decides.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    if (mIncludedLayout!!.hasPendingBindings()) {
      return true
    }
    return false
  }

  /**
   * Setting only bit 0x10 is enough, because every mask tested in executeBindings includes 0x10.
   */
  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L
    }
    mIncludedLayout!!.invalidateAll()
    requestRebind()
  }

  override fun onCallbackClick(view: View?, sourceId: Int) {
  }

  /**
   * Example: after invalidateAll, dirtyFlags is 0x10, and 0x10 ANDed with 0x11, 0x12 and 0x14 is
   * nonzero each time, so the text, drawable, visibility and click blocks all run.
   */
  override fun executeBindings() {
    var dirtyFlags: Long
    // The flags are copied and reset under the lock, so a change made during the pass stays set
    // for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    var localDateText: String? = null
    var expiryText: String? = null
    var ratingText: String? = null
    var expiryVisibility = 0
    // Texts are computed before any view is touched, and expiryVisibility, GONE here, is shared by
    // synopsisStub and ratingsLabel below.
    if ((dirtyFlags and 0x11L) != 0L) {
      localDateText = ExpiryFormatter.TimeParser.formatLocalDate(null)
      ratingText = "null\u2003"
      dirtyFlags = dirtyFlags or 0x200L
      expiryText = ExpiryFormatter.formatExpiry(null)
      dirtyFlags = dirtyFlags or 0x20L
      dirtyFlags = dirtyFlags or 0x800L
      expiryVisibility = View.GONE
    }
    var draw: Drawable? = null
    if ((dirtyFlags and 0x12L) != 0L) {
      dirtyFlags = dirtyFlags or 0x80L
      draw = ResourceLoader.getDrawable(badgeImage.context, R.drawable.ic_bookmark_plus_outline)
    }
    if ((dirtyFlags and 0x14L) != 0L) {
      adConsent.visibility = View.GONE
    }
    // Uses the same mask as the first text block, so the values computed there are always set when
    // they are applied here.
    if ((dirtyFlags and 0x11L) != 0L) {
      ViewUtils.loadRoundedImage(discountBacking, null)
      mIncludedLayout!!.setDeal(null)
      val itemAdapter = MediaAdapter(null, null)
      // the adapter is only attached when it has something to show
      if (itemAdapter.itemCount > 0) {
        reviewList.adapter = itemAdapter
      }
      authorLabel.visibility = View.VISIBLE
      TextBindingAdapter.setText(header, null)
      TextBindingAdapter.setText(notesLabel, null)
      ViewUtils.setCategoryText(platformIcon, null)
      TextBindingAdapter.setText(recommendationStub, null)
      TextBindingAdapter.setText(releaseLabel, null)
      ViewUtils.setRatingScore(releaseStub, 0f, 0)
      ViewUtils.setRatingsText(sellerLabel, 0)
      sellerStub.visibility = View.VISIBLE
      TextBindingAdapter.setText(keywordLabel, localDateText)
      TextBindingAdapter.setText(synopsisStub, expiryText)
      synopsisStub.visibility = expiryVisibility
      ratingsLabel.visibility = expiryVisibility
      TextBindingAdapter.setText(ratingLabel, ratingText)
      TextBindingAdapter.setText(ratingsBar, null)
    }
    // The click listener is attached only on a full invalidation, since it never changes with
    // other bits.
    if ((dirtyFlags and 0x10L) != 0L) {
      badgeImage.setOnClickListener(mCallback17)
    }
    if ((dirtyFlags and 0x12L) != 0L) {
      badgeImage.setImageDrawable(draw)
    }

    // The included layout is bound after this binding's own views on every pass, even when none of
    // this binding's own bits was set.
    ViewDataBinding.executeBindingsOn(mIncludedLayout!!)
  }

  companion object {
    // views for binding
    @JvmField
    val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(42)
    @JvmField
    val sViewsWithIds: SparseIntArray = SparseIntArray()

    /**
     * The view in slot 1 holds layout_icon, whose binding lands in slot 22. Each id below maps to
     * the slot mapBindings stores that view in; slots 24, 25, 28, 29 and 30 go to the superclass
     * constructor.
     */
    init {
      // included layout
      sIncludes.setIncludes(1,
          arrayOf("layout_icon"),
          intArrayOf(22),
          intArrayOf(R.layout.layout_icon))
      sViewsWithIds.put(com.facebook.stetho.R.id.scrollView, 23)
      sViewsWithIds.put(R.id.vButtonBackground, 24)
      sViewsWithIds.put(R.id.vHeaderBackground, 25)
      sViewsWithIds.put(R.id.space, 26)
      sViewsWithIds.put(R.id.tvMoreDetails, 27)
      sViewsWithIds.put(R.id.ivStar, 28)
      sViewsWithIds.put(R.id.vVerticalSeparator, 29)
      sViewsWithIds.put(R.id.vVerticalSeparator1, 30)
      sViewsWithIds.put(R.id.gBundle, 31)
      sViewsWithIds.put(R.id.guideline, 32)
      sViewsWithIds.put(R.id.guideline1, 33)
      sViewsWithIds.put(R.id.tv_details, 34)
      sViewsWithIds.put(R.id.b_details, 35)
      sViewsWithIds.put(R.id.tv_dev_desc, 36)
      sViewsWithIds.put(R.id.tv_pub_desc, 37)
      sViewsWithIds.put(R.id.tv_genre_desc, 38)
      sViewsWithIds.put(R.id.tv_release_desc, 39)
      sViewsWithIds.put(R.id.appBarLayout, 40)
      sViewsWithIds.put(R.id.toolbar, 41)
    }
  }
}
