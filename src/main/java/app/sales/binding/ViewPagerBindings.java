package app.sales.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of a pager screen; the root layout argument is not kept.
 */
public final class ViewPagerBindings
{
    public final FrameLayout frame;
    public final ImageView image;
    public final ViewPager2 pager;
    
    public ViewPagerBindings(final ConstraintLayout constraintLayout, final FrameLayout frame, final ImageView image, final ViewPager2 pager) {
        this.frame = frame;
        this.image = image;
        this.pager = pager;
    }
}
