/*
 * Unit-tests FilterSettings: the price range text, isFiltered, and a round trip through a Parcel.
 * A price bound of -1 marks it as unset.
 */
package app.filter

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterSettingsTest {

    /**
     * The sort and the slider bounds (0 to 70) are fixed, and only the range, category and rating
     * vary, so each assertion isolates one field.
     */
    private fun settings(from: Float, to: Float, category: String = "", rating: String = "") =
        FilterSettings("price:asc", true, category, 1, 0f, 70f, from, to, rating)

    @Test
    fun priceRangeTextRoundsOutwardAndBlanksUnsetBounds() {
        // The range is rounded outward: 4.2 floors to 4.0 and 19.5 ceils to 20.0, so the range
        // never excludes a chosen price.
        assertEquals("4.0-20.0", settings(4.2f, 19.5f).priceRangeText())
        // An unset lower bound leaves its side empty, giving "-10.0"; with both bounds unset the
        // text is "".
        assertEquals("-10.0", settings(-1f, 10f).priceRangeText())
        assertEquals("", settings(-1f, -1f).priceRangeText())
    }

    @Test
    fun isFilteredByPriceCategoryOrRating() {
        assertFalse(settings(-1f, -1f).isFiltered())
        assertTrue(settings(5f, -1f).isFiltered())
        assertTrue(settings(-1f, -1f, category = "Shooter").isFiltered())
        assertTrue(settings(-1f, -1f, rating = "PEGI:12").isFiltered())
    }

    @Test
    fun survivesParcel() {
        val original = settings(2f, 30f, "Racing", "ESRB:T")
        val parcel = Parcel.obtain()
        original.writeToParcel(parcel, 0)
        // Rewinds before reading, because writing leaves the parcel's position at its end.
        parcel.setDataPosition(0)
        assertEquals(original, FilterSettings.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
