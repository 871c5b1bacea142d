/*
 * Supplies a FeatureAllowance through the injection Factory interface. The constructor stores an
 * AppUtils and two providers. Each get() call queries both providers again and wires one
 * FreeUsageManager from three usage records kept in the settings store and two sources read from
 * the remote config.
 */
package app.dispatch

import app.consent2.FeatureAllowance
import app.consent2.FreeUsageManager
import app.consent2.SettingsPreferences
import dagger.internal.Factory
import app.net.AppUtils
import app.net.HSourceLambda
import app.net.JSourceLambda
import app.net.PriceComparisonAllowedTill
import app.net.PriceComparisonLastCheck
import app.net.PriceComparisonUsageCount
import javax.inject.Provider
import app.remoteconfig.RemoteConfig

/**
 * get() builds a new price comparison FreeUsageManager over the settings and remote config that
 * the two providers give.
 */
class ProviderFactory : Factory<FeatureAllowance>, Provider<FeatureAllowance> {
    /**
     * Typed Any? even though the constructor only accepts an AppUtils, so get() must cast it back.
     */
    @JvmField val primary: Any?;
    @JvmField val secondary: Provider<*>;
    @JvmField val tertiary: Provider<*>;

    constructor(primary: AppUtils, secondary: Provider<*>, tertiary: Provider<*>) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    override fun get(): FeatureAllowance {
            val primary: AppUtils = primary as AppUtils
            // Each cast throws ClassCastException if its provider yields another type.
            val settingsPrefs: SettingsPreferences = secondary.get() as SettingsPreferences
            val remoteConfig: RemoteConfig = tertiary.get() as RemoteConfig
            // The three usage records share one SettingsPreferences instance, and the two lambdas
            // share one RemoteConfig.
            return FreeUsageManager(
                PriceComparisonUsageCount(settingsPrefs),
                PriceComparisonLastCheck(settingsPrefs),
                PriceComparisonAllowedTill(settingsPrefs),
                JSourceLambda(remoteConfig),
                HSourceLambda(remoteConfig)
            )
    }
}
