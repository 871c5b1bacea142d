// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package modules

typealias ApiModule = app.net.RetrofitModule
typealias ConfigModule = app.net.CurrencyModule
typealias FactoryModule = modules.RepositoryModule
