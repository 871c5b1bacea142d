/*
 * Reads and writes the long under "lastCheck" in the settings preferences, with -1 meaning never
 * stored. Writes go through PrefsHelper.putLong, and a null argument fails on unboxing.
 */
package app.net;

public final class LastCheckTimestamp implements app.actions.PersistentField<Long> {
    public final app.consent2.SettingsPreferences settings;

    @Override
    public final Long get() {
        return Long.valueOf(settings.settingsPrefs.getLong("lastCheck", -1));
    }

    @Override
    public final void set(Long number) {
        long longValue = number.longValue();
        app.prefs.PrefsHelper.putLong(settings.settingsPrefs, "lastCheck", longValue);
    }

    public LastCheckTimestamp(app.consent2.SettingsPreferences settingsPreferences) {
        this.settings = settingsPreferences;
    }
}
