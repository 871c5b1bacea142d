/*
 * A dialog callback that ignores the dialog passed in, opens the store through ShareUtils and then
 * finishes the main activity.
 */
package app.main

import app.actions.ShareUtils
import com.afollestad.materialdialogs.MaterialDialog
import sk.galvomex.xboxsales.MainActivity

class ActivityFinisher(val activity: MainActivity) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {

        ShareUtils.openStore(activity)
        activity.finish()
    }
}
