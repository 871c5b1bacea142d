package app.net

/**
 * The component's module for the bundled currencies; ResourceLoader kind 0 takes it.
 */
class CurrencyModule
