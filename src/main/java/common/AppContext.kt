package common

import android.content.Context
import app.inject.AppComponentHolder

/** The application's context, as the app component holds it. */
fun context(): Context = AppComponentHolder.appComponent.context()
