// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package tabs

typealias TabConfigurator = app.dispatch2.TabConfigurator
