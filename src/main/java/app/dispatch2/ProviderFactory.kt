package app.dispatch2

import android.content.Context
import app.consent2.FreeUsageManager
import app.consent2.SettingsPreferences
import app.factory.BindingFactory
import app.net.AppUtils
import app.net.HSourceLambda
import app.net.JSourceLambda
import app.net.PriceComparisonAllowedTill
import app.net.PriceComparisonLastCheck
import app.net.PriceComparisonUsageCount
import app.provider.InstanceProvider
import app.remoteconfig.RemoteConfig

/**
 * kind selects what get() builds. 1 (AppUtils constructor) yields a FreeUsageManager, and 0
 * (single-provider constructor) yields a SchemaHelper.
 */
class ProviderFactory : BindingFactory, InstanceProvider {
    @JvmField val kind: Int;
    @JvmField val primary: Any?;
    @JvmField val secondary: InstanceProvider;
    @JvmField val tertiary: InstanceProvider;

    constructor(primary: AppUtils, secondary: InstanceProvider, tertiary: InstanceProvider) {
        this.kind = 1
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(secondary: InstanceProvider) {
        this.kind = 0
        this.secondary = secondary
        this.tertiary = DatabaseNameFactory.Holder.instance
        this.primary = SchemaVersionFactory.Holder.instance
    }

    override fun get(): Any? {
        // Any nonzero kind takes this branch. Only the single-argument constructor sets 0.
        if (this.kind != 0) {
            val primary: AppUtils = primary as AppUtils
            val settingsPrefs: SettingsPreferences = secondary.get() as SettingsPreferences
            val remoteConfig: RemoteConfig = tertiary.get() as RemoteConfig
            return FreeUsageManager(
                PriceComparisonUsageCount(settingsPrefs),
                PriceComparisonLastCheck(settingsPrefs),
                PriceComparisonAllowedTill(settingsPrefs),
                JSourceLambda(remoteConfig),
                HSourceLambda(remoteConfig)
            )
        }
        // Context and name may be null and pass through as is. The Int cast throws if the version
        // provider returns null.
        val con: Context? = secondary.get() as Context?
        val res: String? = tertiary.get() as String?
        val version: Int = (primary as InstanceProvider).get() as Int
        return SchemaHelper(version, con, res)
    }
}
