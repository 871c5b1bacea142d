package app.inject

object AppComponentHolder {
    var appComponent: AppComponent? = null
    var secondaryComponent: CountryComponent? = null
    var sharedState: UserSubComponent? = null

    /**
     * Throws instead of returning null when appComponent is unset or was cleared.
     */
    fun requireAppComponent(): AppComponent {
        return appComponent
            ?: throw UninitializedPropertyAccessException("lateinit property appComponent has not been initialized")
    }
}
