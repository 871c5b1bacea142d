package com.google.android.gms.internal.ads

/**
 * The app's exception for a consent form error, "code: message" (R8 merged it into this package);
 * it is only recorded to the crash log, never thrown.
 */
class oz(message: String) : Exception(message)
