// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package s

typealias CustomTabsClient = androidx.browser.customtabs.CustomTabsClient
typealias CustomTabsServiceConnection = androidx.browser.customtabs.CustomTabsServiceConnection
typealias CustomTabsSession = androidx.browser.customtabs.CustomTabsSession
