/*
 * Holds references to a tabbed screen's separator view, tab strip and page container, so callers
 * can reach them directly.
 */
package app.sales.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBindings
{
    public final View separator;
    public final TabLayout tabs;
    public final ViewPager2 pager;
    
    public TabPagerBindings(final ConstraintLayout constraintLayout, final View separator, final TabLayout tabs, final ViewPager2 pager) {
        this.separator = separator;
        this.tabs = tabs;
        this.pager = pager;
    }
}
