package app.ads

/**
 * The component's module instance that the rewarded ad loader factories take (only checked for
 * null); SalesApplication builds it with no arguments.
 */
class AdsModule
