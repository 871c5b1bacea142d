/*
 * Pairs a country with its mutable checked state for the selection list.
 */
package solderix

import store.common.model.Country

class CountrySelection(val country: Country, var active: Boolean)
