package app.inject

/**
 * What depends on the chosen region; rebuilt when the region changes.
 */
interface CountryComponent
