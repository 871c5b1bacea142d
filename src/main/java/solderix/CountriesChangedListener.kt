package solderix

/** A screen that shows prices per active country, told when the user changed which are active. */
interface CountriesChangedListener {
    fun onCountriesChanged()
}

/** The host the country dialog tells of a change: the same listener under the dialog's name for it. */
typealias SoldeRixHost = CountriesChangedListener
