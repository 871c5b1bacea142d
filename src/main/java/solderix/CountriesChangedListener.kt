package solderix

/** A screen that shows prices per active country, told when the user changed which are active. */
interface CountriesChangedListener {
    /**
     * Not needed when ActiveCountryStore.save returned false, because nothing changed.
     */
    fun onCountriesChanged()
}
