/*
 * Stores an int usage count under "priceHistoryAllowedUsagesCount" and returns 0 when it is
 * absent. set uses apply, so the disk write is asynchronous, and a null argument throws
 * NullPointerException.
 */
package app.net;

public final class PriceHistoryUsageCount implements app.actions.PersistentField<Integer> {
    public final app.consent2.SettingsPreferences settings;

    @Override
    public final Integer get() {
        return Integer.valueOf(settings.settingsPrefs.getInt("priceHistoryAllowedUsagesCount", 0));
    }

    @Override
    public final void set(Integer number) {
        int intValue = number.intValue();
        settings.settingsPrefs.edit().putInt("priceHistoryAllowedUsagesCount", intValue).apply();
    }

    public PriceHistoryUsageCount(app.consent2.SettingsPreferences settingsPreferences) {
        this.settings = settingsPreferences;
    }
}
