// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package items

typealias TextItem = app.priceComparison.model.TextItem
