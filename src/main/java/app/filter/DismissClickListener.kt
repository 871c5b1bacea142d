/*
 * Closes the sort-and-filter dialog on click and changes no filter.
 */
package app.filter

import android.view.View

class DismissClickListener(val host: SortFilterDialog) : View.OnClickListener {

    override fun onClick(v: View?) {

        host.dismiss()
    }
}
