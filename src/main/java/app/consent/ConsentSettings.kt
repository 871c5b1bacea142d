package app.consent

/**
 * The three data-collection switches of the privacy dialog while it is open: analytics is
 * "allowGoogleAnalytics", performance "allowPerformanceMonitoring" and crashlytics
 * "allowCrashlytics" (in ConsentsPrefs, the order SalesApplication reads them in).
 */
class ConsentSettings(var analytics: Boolean, var performance: Boolean, var crashlytics: Boolean)
