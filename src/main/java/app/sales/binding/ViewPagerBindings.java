/*
 * Wraps the view-pager screen's layout: bind looks up the ad frame, back button and pager under a
 * root that must be a ConstraintLayout, and the fields give callers direct access. getRoot returns
 * that same root view.
 */
package app.sales.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.xbox_deals.sales.R;

/**
 * Holds the views of a viewPager screen and its root layout.
 */
public final class ViewPagerBindings
{
    public final FrameLayout adWrapper;
    public final ImageView navigationBack;
    public final ViewPager2 viewPager;
    
    /**
     * The view passed to bind, kept for getRoot.
     */
    private final ConstraintLayout root;

    public ViewPagerBindings(final ConstraintLayout constraintLayout, final FrameLayout adWrapper, final ImageView navigationBack, final ViewPager2 viewPager) {
        this.root = constraintLayout;
        this.adWrapper = adWrapper;
        this.navigationBack = navigationBack;
        this.viewPager = viewPager;
    }

    /** Binds activity_view_pager: the ad's frame, the back button and the pages. */
    public static ViewPagerBindings bind(final View view) {
        // The cast throws ClassCastException if the given view is not a ConstraintLayout; each
        // child is found by its id under that root.
        return new ViewPagerBindings((ConstraintLayout) view, view.findViewById(R.id.adWrapper),
            view.findViewById(R.id.navigationBack), view.findViewById(R.id.viewPager));
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
