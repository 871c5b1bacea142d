// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package results

typealias SearchResultCallback = app.dispatch2.MultiActionHandler
typealias TabConfigurator = app.dispatch2.TabConfigurator
