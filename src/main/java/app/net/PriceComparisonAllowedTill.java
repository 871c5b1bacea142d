/*
 * Reads and writes the long under "allowedTillPriceComparision", returning -1 when absent. The key
 * must keep its exact spelling, or values already stored under it stop being found. A null
 * argument to set fails on unboxing.
 */
package app.net;

public final class PriceComparisonAllowedTill implements app.actions.PersistentField<Long> {
    public final app.consent2.SettingsPreferences settings;

    @Override
    public final Long get() {
        return Long.valueOf(settings.settingsPrefs.getLong("allowedTillPriceComparision", -1));
    }

    @Override
    public final void set(Long number) {
        long longValue = number.longValue();
        app.prefs.PrefsHelper.putLong(settings.settingsPrefs, "allowedTillPriceComparision", longValue);
    }

    public PriceComparisonAllowedTill(app.consent2.SettingsPreferences settingsPreferences) {
        this.settings = settingsPreferences;
    }
}
