package app.consent

/**
 * The app's exception for a consent form error, "code: message"; it is only recorded to the crash log, never thrown.
 */
class ConsentFormException(message: String) : Exception(message)
