// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package provider

typealias ConsoleProvider = store.common.provider.ConsoleProvider
typealias SubscriptionProvider = store.common.provider.SubscriptionProvider
