// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package logging

typealias AppLogger = app.logging.Logger2
typealias Logger = app.logging.Logger2
typealias LoggingModule = modules.RepositoryModule
