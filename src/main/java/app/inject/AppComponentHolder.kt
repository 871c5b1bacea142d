package app.inject

object AppComponentHolder {
    lateinit var appComponent: AppComponent
    lateinit var countrySubComponent: CountryComponent
    lateinit var userSubComponent: UserSubComponent

    /**
     * Throws instead of returning null when appComponent is unset.
     */
    fun requireAppComponent(): AppComponent {
        return appComponent
    }
}

/** The app component, for callers that import it as a top-level value. */
val appComponent: AppComponent get() = AppComponentHolder.appComponent
