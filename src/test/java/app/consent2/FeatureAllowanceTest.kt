/*
 * Tests the price-comparison allowance that ProviderFactory builds from the settings preferences
 * and Firebase Remote Config, under a free or a premium user type set on AppComponentHolder. setUp
 * fixes the remote defaults and the user type before each test builds a fresh allowance, so the
 * counts traced below follow from a free limit of 2 and an unlock limit of 3.
 */
package app.consent2

import app.dispatch.ProviderFactory
import app.inject.AppComponentHolder
import app.inject.UserComponentImpl
import app.net.AppUtils
import app.remoteconfig.FirebaseRemoteConfigService
import app.usertype.AnonymousUser
import app.usertype.FreeUserTypes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Provider
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The price comparison's free uses and its ad-extended time allowance, as the component builds it. */
@RunWith(RobolectricTestRunner::class)
class FeatureAllowanceTest {
    private val settings = SettingsPreferences(RuntimeEnvironment.getApplication())
    private lateinit var comparison: FeatureAllowance

    @Before
    fun setUp() {
        // With a free limit of 2, the two reset calls in the first test use up the free uses, and
        // the unlock limit of 3 sets how far extendAllowance reaches.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("price_comparision_free_limit" to 2, "price_comparision_unlock_limit" to 3))
        // The free user type is set before the factory runs. The premium test swaps the holder
        // afterwards and still gets premium behaviour, so the allowance reads the user type at
        // each call.
        AppComponentHolder.userSubComponent = UserComponentImpl(FreeUserTypes)
        comparison = ProviderFactory(AppUtils(), Provider { settings }, Provider { FirebaseRemoteConfigService() }).get()
    }

    @Test
    fun freeUsesRunOutThenAnAdExtendsTheAllowance() {
        assertTrue(comparison.isAllowed())
        // Each reset counts one use, so two resets leave none and isAllowed turns false.
        // getDefaultFreeUsageCount still reports the configured 2.
        comparison.reset()
        comparison.reset()
        assertEquals(2, comparison.getDefaultFreeUsageCount())
        assertFalse(comparison.isAllowed())
        // allowTill becomes today plus the unlock limit 3 plus 1, so 4 days ahead, compared by day
        // of year to avoid time-of-day differences.
        comparison.extendAllowance()
        assertTrue(comparison.isAllowed())
        // limit + 1 days from now
        assertEquals(DateTime().plusDays(4).dayOfYear, comparison.getAllowTill().dayOfYear)
    }

    @Test
    fun premiumIsAlwaysAllowedAndNotCounted() {
        AppComponentHolder.userSubComponent = UserComponentImpl(AnonymousUser)
        repeat(5) { comparison.reset() }
        assertTrue(comparison.isAllowed())
        // For premium the free count is reported as -1, and the stored usage counter stays 0 after
        // five resets.
        assertEquals(-1, comparison.getDefaultFreeUsageCount())
        assertEquals(0, settings.settingsPrefs.getInt("priceComparisionAllowedUsagesCount", 0))
    }

    @Test
    fun aClockMovedBackCancelsTheAllowance() {
        repeat(2) { comparison.reset() }
        comparison.extendAllowance()
        // A last check one day in the future makes now earlier than the last check. isAllowed
        // treats this as a clock moved back: it denies and writes -1 as the allowance end.
        settings.settingsPrefs.edit().putLong("lastCheckPriceComparision", DateTime().plusDays(1).millis).apply()
        assertFalse(comparison.isAllowed())
        assertEquals(-1L, settings.settingsPrefs.getLong("allowedTillPriceComparision", 0))
    }
}
