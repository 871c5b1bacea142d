/*
 * Holds a data-binding layout with a content area and a header area, a badge group, a logo image,
 * a divider, left and right containers, and text views for title, subtitle, price, old price and
 * rating.
 */
package app.sales.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {

	public final ConstraintLayout contentLayout;

	public final ConstraintLayout headerLayout;

	public final Group badgeGroup;

	public final ImageView logoImage;

	public final View divider;

	public final LinearLayout leftContainer;

	public final LinearLayout rightContainer;

	public final TextView titleText;

	public final TextView subtitleText;

	public final TextView priceText;

	public final TextView oldPriceText;

	public final TextView ratingText;

	/**
	 * Hands the component and root view to the ViewDataBinding base, then keeps each view it is
	 * given as a final field. The caller supplies them already resolved from the inflated layout,
	 * and none are null-checked here, so a layout without one of them passes null through.
	 */
	public ContentBinding(Object component, View root, ConstraintLayout contentLayout, ConstraintLayout headerLayout, Group badgeGroup, ImageView logoImage, View divider, LinearLayout leftContainer, LinearLayout rightContainer, TextView titleText, TextView subtitleText, TextView priceText, TextView oldPriceText, TextView ratingText) {
		super(component, root);
		this.contentLayout = contentLayout;
		this.headerLayout = headerLayout;
		this.badgeGroup = badgeGroup;
		this.logoImage = logoImage;
		this.divider = divider;
		this.leftContainer = leftContainer;
		this.rightContainer = rightContainer;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.priceText = priceText;
		this.oldPriceText = oldPriceText;
		this.ratingText = ratingText;
    }
}
