package modules

/**
 * The component's module for the category repository; LazyProviderFactory kind 0 takes it.
 */
class RepositoryModule
