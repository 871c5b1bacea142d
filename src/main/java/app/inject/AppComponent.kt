package app.inject

import android.content.Context

/**
 * What the app's parts take from the application-wide component (AppComponentImpl).
 */
interface AppComponent {
    fun context(): Context
}
