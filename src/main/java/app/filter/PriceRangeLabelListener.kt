/*
 * Keeps the price-range label in step with the slider, writing both handles as whole numbers in
 * the country's locale.
 */
package app.filter

import android.widget.TextView
import app.inject.AppComponentHolder
import com.google.android.material.slider.RangeSlider
import kotlin.math.ceil
import kotlin.math.floor

class PriceRangeLabelListener(val fragment: SortingFilterFragment) : RangeSlider.OnChangeListener {

    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {

        val binding = fragment.binding!!

        val locale = AppComponentHolder.countrySubComponent.locale()

        val textView: TextView = binding.tvPriceRange
        // Flooring the low end and ceiling the high end keeps the shown range around the
        // selection. For example, 12.4 and 47.6 show as "12 - 48", with the locale's grouping
        // separators.
        textView.text = String.format(
            locale, "%,d - %,d",
            floor(slider.values[0]).toInt(), ceil(slider.values[1]).toInt()
        )
    }
}
