package app.net

/**
 * The component's module for the billing profile; it holds no state that the code reads.
 */
class MiscUtils
