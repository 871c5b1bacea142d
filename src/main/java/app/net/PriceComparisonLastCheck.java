/*
 * Reads and writes the long under "lastCheckPriceComparision", returning -1 when absent. The key
 * must keep its exact spelling to reach values already stored. Writes go through
 * PrefsHelper.putLong.
 */
package app.net;

public final class PriceComparisonLastCheck implements app.actions.PersistentField<Long> {
    public final app.consent2.SettingsPreferences settings;

    @Override
    public final Long get() {
        return Long.valueOf(settings.settingsPrefs.getLong("lastCheckPriceComparision", -1));
    }

    @Override
    public final void set(Long number) {
        long longValue = number.longValue();
        app.prefs.PrefsHelper.putLong(settings.settingsPrefs, "lastCheckPriceComparision", longValue);
    }

    public PriceComparisonLastCheck(app.consent2.SettingsPreferences settingsPreferences) {
        this.settings = settingsPreferences;
    }
}
