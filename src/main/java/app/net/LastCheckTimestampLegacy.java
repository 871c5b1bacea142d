/*
 * Shares the "lastCheck" key with LastCheckTimestamp, so the two always see the same stored value.
 * It returns -1 when the key is absent, and a null argument to set fails on unboxing.
 */
package app.net;

public final class LastCheckTimestampLegacy implements app.actions.PersistentField<Long> {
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

    public LastCheckTimestampLegacy(app.consent2.SettingsPreferences settingsPreferences) {
        this.settings = settingsPreferences;
    }
}
