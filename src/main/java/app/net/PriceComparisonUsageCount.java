package app.net;

/**
 * Stores the allowed number of price comparison uses in the settings preferences; the value is 0
 * when nothing has been stored.
 */
public final class PriceComparisonUsageCount implements app.actions.NumberPreference {
    public final app.consent2.SettingsPreferences settings;

    @Override
    public final Object get() {
        // The key spelling must stay as it is, or values that are already stored will not be
        // found.
        return Integer.valueOf(settings.settingsPrefs.getInt("priceComparisionAllowedUsagesCount", 0));
    }

    @Override
    public final void set(Number number) {
        // Values outside the int range are truncated by intValue before they are stored.
        int intValue = number.intValue();
        settings.settingsPrefs.edit().putInt("priceComparisionAllowedUsagesCount", intValue).apply();
    }

    public PriceComparisonUsageCount(app.consent2.SettingsPreferences settingsPreferences) {
        this.settings = settingsPreferences;
    }
}
