package player

/**
 * Heights are in pixels; a non-positive value means no preference.
 */
interface ResolutionPreference {
    fun setPreferredHeight(height: Int)
    fun hasPreferredHeight(): Boolean
    fun getPreferredHeight(): Int
}
