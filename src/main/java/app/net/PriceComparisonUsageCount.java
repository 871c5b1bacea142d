/*
 * Stores an int usage count under "priceComparisionAllowedUsagesCount" and returns 0 when it is
 * absent. Writes use apply, which updates memory at once and saves to disk asynchronously.
 */
package app.net;

public final class PriceComparisonUsageCount implements app.actions.PersistentField<Integer> {
    public final app.consent2.SettingsPreferences settings;

    @Override
    public final Integer get() {
        return Integer.valueOf(settings.settingsPrefs.getInt("priceComparisionAllowedUsagesCount", 0));
    }

    @Override
    public final void set(Integer number) {
        int intValue = number.intValue();
        settings.settingsPrefs.edit().putInt("priceComparisionAllowedUsagesCount", intValue).apply();
    }

    public PriceComparisonUsageCount(app.consent2.SettingsPreferences settingsPreferences) {
        this.settings = settingsPreferences;
    }
}
