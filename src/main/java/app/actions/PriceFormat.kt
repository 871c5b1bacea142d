package app.actions

import android.text.style.StrikethroughSpan
import app.currency.CurrencyInfo
import app.inject.AppComponentHolder
import app.net.AppComponentImpl
import app.net.CountryComponent2
import com.xbox_deals.sales.R
import i3.a_2

fun formatPriceWithStrike(
    latestPrice: Float,
    currencyCode: String,
    isStrike: Boolean,
): a_2 {
    // Uses the country locale for digit grouping and separators, and falls back to the currency
    // code when no currency info is cached.
    val locale = (AppComponentHolder.countrySubComponent as CountryComponent2).locale()
    val currency: CurrencyInfo? = (AppComponentHolder.appComponent as AppComponentImpl).currencyCache.get()[currencyCode]
    val countryCode = (AppComponentHolder.countrySubComponent as CountryComponent2).countryCode()
    val country = (AppComponentHolder.appComponent as AppComponentImpl).countryRepository().getCountry(countryCode)

    val spannable = a_2()

    // Puts the symbol first when the country is unknown or available.
    if (country == null || country.available) {
        val currencyLabel = currency?.nativeSymbol ?: currencyCode
        spannable.a("$currencyLabel ")
    }

    // Whole amounts drop decimals: 12.0 gives "12", while 12.5 with 2 digits gives "12.50".
    // Without currency info, 2 digits are used.
    val isWhole = latestPrice % 1 == 0f

    val key = String.format(
        locale,
        "%,.${if (isWhole) 0 else currency?.decimalDigits ?: 2}f",
        latestPrice,
    )

    // Key is the exact formatted amount that the strike search looks for.
    spannable.a(key)

    if (isStrike) {
        var index = 0

        // Strikes through every occurrence of the formatted amount
        while (index != -1) {
            // Searches the whole text, so the same digits inside the prefix label get struck too.
            index = spannable.toString().indexOf(key.toString(), index)

            if (index != -1) {
                spannable.setSpan(
                    StrikethroughSpan(),
                    index,
                    index + key.length,
                    spannable.c
                )

                // Moving past the match keeps the loop from finding the same index again forever.
                index += key.length
            }
        }
    }

    // An unknown country takes the suffix as well, so the label appears both before and after the
    // amount.
    if (country == null || !country.available) {
        spannable.a(" ${currency?.nativeSymbol ?: currencyCode}")
    }

    return spannable
}

/**
 * Unlike formatPriceWithStrike, this uses the currency code instead of the symbol and strikes
 * nothing.
 */
fun formatPrice(
    latestPrice: Float,
    currencyCode: String,
): CharSequence {
    // Negative prices mean not available and get a message, while zero is formatted as "0".
    if (latestPrice < 0) {
        val context = (AppComponentHolder.appComponent as AppComponentImpl).getContext()
        return context.getString(R.string.price_comparison_price_not_available)
    }

    val locale = (AppComponentHolder.countrySubComponent as CountryComponent2).locale()
    val currency: CurrencyInfo? = (AppComponentHolder.appComponent as AppComponentImpl).currencyCache.get()[currencyCode]
    val countryCode = (AppComponentHolder.countrySubComponent as CountryComponent2).countryCode()
    val country = (AppComponentHolder.appComponent as AppComponentImpl).countryRepository().getCountry(countryCode)

    val spannable = a_2()

    if (country == null || country.available) {
        spannable.a("$currencyCode ")
    }

    // For example, 5.0 gives "5", and 5.25 with 2 digits gives "5.25".
    val isWhole = latestPrice % 1 == 0f

    spannable.a(
        String.format(
            locale,
            "%,.${if (isWhole) 0 else currency?.decimalDigits ?: 2}f",
            latestPrice,
        )
    )

    // An unknown country takes the code as both prefix and suffix.
    if (country == null || !country.available) {
        spannable.a(" $currencyCode")
    }

    return spannable
}
