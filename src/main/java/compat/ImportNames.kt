// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package compat

typealias NotificationBuilder = androidx.core.app.NotificationCompat.Builder
