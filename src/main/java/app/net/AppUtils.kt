package app.net

/**
 * The app's module instance that AppComponentImpl hands to its factories; SalesApplication builds
 * it with no arguments.
 */
class AppUtils
