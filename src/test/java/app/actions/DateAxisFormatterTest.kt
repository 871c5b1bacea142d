package app.actions

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The history chart's date labels: with few dates each day is labelled once, past the last day none. */
@RunWith(RobolectricTestRunner::class)
class DateAxisFormatterTest {
    @Test
    fun fewDatesAreLabelledOnceEachAndAnIndexPastTheEndIsBlank() {
        val few = DateAxisFormatter(listOf("a", "b", "c"), linkedSetOf("d0", "d1", "d2"))
        // With three dates, whole indexes label their date, a fraction is blank, and index 3 lies
        // past the end.
        assertEquals(listOf("d0", "", "d0", "d1", ""), listOf(few.getFormattedValue(0f), few.getFormattedValue(0.5f), few.getFormattedValue(0f), few.getFormattedValue(1f), few.getFormattedValue(3f)))

        val many = DateAxisFormatter(emptyList(), (0 until 12).map { "d$it" }.toCollection(LinkedHashSet()))
        // With twelve dates a fraction is cut down, so 2.5 is labelled like 2.
        assertEquals(listOf("d2", "d2"), listOf(many.getFormattedValue(2f), many.getFormattedValue(2.5f)))
    }
}
