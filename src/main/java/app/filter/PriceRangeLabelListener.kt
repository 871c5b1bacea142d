package app.filter

import android.widget.TextView
import app.inject.AppComponentHolder
import app.listeners.SliderChangeListener
import com.google.android.material.slider.RangeSlider
import kotlin.math.ceil
import kotlin.math.floor

class PriceRangeLabelListener(val fragment: SortingFilterFragment) : SliderChangeListener {

    override fun onValueChange(consumedValue: Any?) {

        val slider = consumedValue as RangeSlider

        val fragment = fragment
        val binding = fragment.binding!!

        val locale = AppComponentHolder.getCountrySubComponent().locale

        val textView: TextView = binding.tvPriceRange
        textView.text = String.format(
            locale, "%,d - %,d",
            floor(slider.values[0]).toInt(), ceil(slider.values[1]).toInt()
        )
    }
}
