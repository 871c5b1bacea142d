package app.inject

/**
 * What depends on the chosen region; rebuilt when the region changes.
 */
interface CountryComponent {
    /** The region id, such as "en-us". */
    fun region(): String
}
