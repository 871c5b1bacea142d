package app.consent3

/**
 * The three data-collection switches of the privacy dialog while it is open, named as the switch
 * listeners write them: deals is "allowGoogleAnalytics", dwg "allowPerformanceMonitoring" and
 * watchlist "allowCrashlytics" (in ConsentsPrefs, the order SalesApplication reads them in).
 */
class ConsentSettings(var deals: Boolean, var dwg: Boolean, var watchlist: Boolean)
