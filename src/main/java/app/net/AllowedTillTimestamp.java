/*
 * Reads and writes the long under "allowedTill" in the settings preferences, returning -1 when the
 * key is absent. Writes go through PrefsHelper.putLong, and set throws NullPointerException on a
 * null argument when unboxing.
 */
package app.net;

public final class AllowedTillTimestamp implements app.actions.PersistentField<Long> {
    public final app.consent2.SettingsPreferences settings;

    @Override
    public final Long get() {
        return Long.valueOf(settings.settingsPrefs.getLong("allowedTill", -1));
    }

    @Override
    public final void set(Long number) {
        long longValue = number.longValue();
        app.prefs.PrefsHelper.putLong(settings.settingsPrefs, "allowedTill", longValue);
    }

    public AllowedTillTimestamp(app.consent2.SettingsPreferences settingsPreferences) {
        this.settings = settingsPreferences;
    }
}
