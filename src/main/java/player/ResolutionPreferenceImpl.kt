/*
 * Keeps the preferred playback height in memory and writes every change to the shared preferences
 * store under "preferredHeight".
 */
package player

class ResolutionPreferenceImpl(private val prefs: ResolutionPrefsStore): ResolutionPreference {
    /**
     * This is read once at construction, and -1 marks that no value is saved.
     */
    private var preferredHeightInPixels: Int = prefs.preferences.getInt("preferredHeight", -1)

    override fun setPreferredHeight(heightInPixels: Int) {
        preferredHeightInPixels = heightInPixels
        prefs.preferences.edit().putInt("preferredHeight", preferredHeightInPixels).apply()
    }

    override fun hasPreferredHeight(): Boolean {
        return preferredHeightInPixels > 0
    }

    override fun getPreferredHeight(): Int {
        return preferredHeightInPixels
    }
}
