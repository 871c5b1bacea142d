package app.glide

import app.actions.ShareUtils
import b3.d_2
import sk.galvomex.xboxsales.MainActivity

class ActivityFinisher(val activity: MainActivity) : (d_2) -> Unit {

    /**
     * Opens the store, then finishes the activity, so the user does not return to it.
     */
    override fun invoke(action: d_2) {

        ShareUtils.openStore(activity)
        activity.finish()
    }
}
