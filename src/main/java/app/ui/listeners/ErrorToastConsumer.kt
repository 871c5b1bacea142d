/*
 * Error consumer that shows a short "Failed to load data" toast. A non-Throwable argument throws
 * ClassCastException, and any toast failure is swallowed.
 */
package app.ui.listeners

import android.widget.Toast
import io.reactivex.rxjava3.functions.Consumer
import sk.galvomex.xboxsales.ui.details.DetailsActivity

class ErrorToastConsumer(val activity: DetailsActivity) : Consumer<Any?> {

    override fun accept(error: Any?) {
        error as Throwable
        try {
            Toast.makeText(activity, "Failed to load data", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
        }

    }
}
