package search.listeners

import android.view.View
import sk.galvomex.xboxsales.ui.search.SearchActivity

/**
 * Click listener for the back/close button.
 * Delegates to activity's onBackPressed().
 */
class BackClickListener(private val activity: SearchActivity) : View.OnClickListener {

    /**
     * Closing goes through the activity's own back handling rather than finishing directly.
     */
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
