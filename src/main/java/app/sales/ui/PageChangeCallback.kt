package app.sales.ui

import androidx.viewpager2.widget.ViewPager2

/** Rebuilds the pager fragment's menu when another page is shown, so the sort badge is that page's. */
class PageChangeCallback(private val owner: TabbedListFragment) : ViewPager2.OnPageChangeCallback() {
    /**
     * activity is null once the fragment is detached, and then nothing is rebuilt.
     */
    override fun onPageSelected(position: Int) {
        owner.activity?.invalidateOptionsMenu()
    }
}
