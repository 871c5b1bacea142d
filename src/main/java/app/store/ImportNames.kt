// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.store

typealias Item = app.store.StoreItem
typealias StoreItemHolder = app.store.PriceHistoryResponse
