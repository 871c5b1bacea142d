package app.sales.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.xbox_deals.sales.R;

/**
 * Holds the views of a pager screen and its root layout.
 */
public final class ViewPagerBindings
{
    public final FrameLayout frame;
    public final ImageView image;
    public final ViewPager2 pager;
    
    private final ConstraintLayout root;

    public ViewPagerBindings(final ConstraintLayout constraintLayout, final FrameLayout frame, final ImageView image, final ViewPager2 pager) {
        this.root = constraintLayout;
        this.frame = frame;
        this.image = image;
        this.pager = pager;
    }

    /** Binds activity_view_pager: the ad's frame, the back button and the pages. */
    public static ViewPagerBindings bind(final View view) {
        return new ViewPagerBindings((ConstraintLayout) view, view.findViewById(R.id.adWrapper),
            view.findViewById(R.id.navigationBack), view.findViewById(R.id.viewPager));
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public FrameLayout getAdWrapper() {
        return frame;
    }

    public ImageView getNavigationBack() {
        return image;
    }

    public ViewPager2 getViewPager() {
        return pager;
    }
}
