/*
 * Makes a click on a view act like the back button on the premium screen.
 */
package premium

import android.view.View

import sk.galvomex.xboxsales.ui.premium.BecomePremiumActivity

class BackClickListener(
    private val activity: BecomePremiumActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
