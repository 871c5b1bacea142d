package app.net

import android.app.Application

/**
 * The component's module that holds the application, its context for everything else.
 */
class AppContextHolder(val application: Application)
