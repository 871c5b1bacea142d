package app.net

/**
 * The app's module that GsonProvider is built under; it holds no state that the code reads.
 */
class GsonModule
