/*
 * Uses the same "allowedTill" key as AllowedTillTimestamp, so both read and write one stored
 * value. It returns -1 when the key is absent, and a null argument to set fails on unboxing.
 */
package app.net;

public final class AllowedTillTimestampLegacy implements app.actions.PersistentField<Long> {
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

    public AllowedTillTimestampLegacy(app.consent2.SettingsPreferences settingsPreferences) {
        this.settings = settingsPreferences;
    }
}
