// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package catalog

typealias ProductDetails = app.store.catalog.XoneProductDetails
